#!/usr/bin/env bash
# Run by the pom (process-classes, process-test-classes):
#   bash build/ecj-summary.sh <ECJ -log file> <label>
# prints the count line of ECJ's report (ECJ writes it last: "N problems (E errors)",
# "N problems (E errors, W warnings)", nothing when clean), then one line that reads the same whatever the
# form: "<label>: E" (e.g. "ECJ compile errors: 5260"; .ci/run counts this one).
LOG=${1:?ecj log}
LABEL=${2:-ECJ compile errors}
if [ ! -f "$LOG" ]; then
  echo "$LABEL: unknown (no $LOG: the compile did not run)"
  exit 0
fi
line=$(grep -E '^[0-9]+ problems? \(' "$LOG" | tail -1)
errors=0
if [ -n "$line" ]; then
  echo "ECJ: $line"
  errors=$(echo "$line" | grep -oE '[0-9]+ errors?' | grep -oE '^[0-9]+' || true)
  errors=${errors:-0}
fi
echo "$LABEL: $errors"
