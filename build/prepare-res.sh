#!/usr/bin/env bash
# Run by the pom (maven-antrun-plugin, generate-sources), from the project root:
#   bash build/prepare-res.sh <target dir> <android jar for aapt -I>
# 1. unpacks every AAR that maven-dependency-plugin copied to <target>/aar-files (test scope too) and puts its
#    classes.jar and libs/*.jar contents into <target>/classes (javac's and surefire's class path);
# 2. copies each AAR's res/ to <target>/aar/res/<aar>, rewritten where Debian's aapt (v1) rejects it;
# 3. links src/main/res with those into R classes (the app's and one per library package: library code reads
#    its own R) under <target>/generated-sources/r, and the resource table <target>/resources.ap_ (Robolectric
#    reads it through test_config.properties).
# Needs aapt, unzip and perl (apt-get install -y aapt unzip).
set -euo pipefail

TARGET=${1:?target dir}
ANDROID_JAR=${2:?android jar for aapt -I}
AARS="$TARGET/aar-files"
WORK="$TARGET/aar"
CLASSES="$TARGET/classes"
GEN="$TARGET/generated-sources/r"

command -v aapt >/dev/null || { echo "prepare-res: aapt not found (apt-get install -y aapt)" >&2; exit 1; }
command -v unzip >/dev/null || { echo "prepare-res: unzip not found (apt-get install -y unzip)" >&2; exit 1; }

# --- 1 and 2: unpack (skipped when the AAR set is unchanged since the last run) ---------------------------
STAMP="$WORK/.unpacked"
if [ ! -f "$STAMP" ] || [ -n "$(find "$AARS" -name '*.aar' -newer "$STAMP" | head -1)" ] \
   || [ "$(ls "$AARS")" != "$(cat "$STAMP")" ]; then
  rm -rf "$WORK"
  mkdir -p "$WORK/x" "$WORK/res" "$CLASSES"
  for aar in "$AARS"/*.aar; do
    name=$(basename "$aar" .aar)
    x="$WORK/x/$name"
    mkdir -p "$x"
    unzip -q -o "$aar" -d "$x"
    # the WireGuard tunnel library's GoBackend needs a native library: stubs/ has the class in its place
    for jar in "$x/classes.jar" "$x"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d "$CLASSES" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' \
        'com/wireguard/android/backend/GoBackend*'
    done
    if [ -d "$x/res" ] && [ -n "$(find "$x/res" -type f | head -1)" ]; then
      cp -r "$x/res" "$WORK/res/$name"
      # the library's package, for --extra-packages
      perl -ne 'if (/package="([^"]+)"/) { print "$1\n"; exit }' "$x/AndroidManifest.xml" > "$WORK/res/$name.package"
    fi
  done

  # aapt v1 rejects some newer resource forms: rewrite the copies.
  #  - <id name="x"/>                          -> <item type="id" name="x"/>
  #  - <dimen name="x">30%</dimen>             -> <item type="dimen" format="fraction" name="x">30%</item>
  #  - <attr format=".." name="android:x"/>    -> <attr name="android:x"/>, inside a styleable, once per styleable
  #  - <macro name="m">v</macro> (material)    -> dropped, each @macro/m replaced by v
  #  - "@id/x" in layouts (forward references) -> "@+id/x"
  for res in "$WORK"/res/*/; do
    find "$res" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r perl -0777 -i -pe '
      s{<id\s+(name="[^"]*")\s*/>}{<item type="id" $1/>}g;
      s{<id\s+(name="[^"]*")\s*>\s*</id>}{<item type="id" $1/>}g;
      s{<dimen\s+(name="[^"]*")\s*>([^<]*%)</dimen>}{<item type="dimen" format="fraction" $1>$2</item>}g;
      s{(<declare-styleable\b.*?</declare-styleable>)}{
        my $s = $1; my %seen;
        $s =~ s{<attr\s+format="[^"]*"\s+(name="android:[^"]*")}{<attr $1}g;
        $s =~ s{<attr\s+(name="android:[^"]*")\s+format="[^"]*"}{<attr $1}g;
        $s =~ s{(\s*<attr\s+name="(android:[^"]*)"\s*/>)}{ $seen{$2}++ ? "" : $1 }ge;
        $s }gse;'
    if grep -rqs '<macro ' "$res"; then
      perl -e '
        my ($dir) = @ARGV; my %m;
        my @values = split /\n/, `find "$dir" -path "*/values*" -name "*.xml"`;
        for my $f (@values) {
          local $/; open my $h, "<", $f or die; my $t = <$h>; close $h;
          while ($t =~ m{<macro\s+name="([^"]+)"\s*>(.*?)</macro>}gs) { $m{$1} = $2 }
          $t =~ s{[ \t]*<macro\s+name="[^"]+"\s*>.*?</macro>\n?}{}gs;
          open $h, ">", $f or die; print $h $t; close $h;
        }
        for (1..5) { for my $k (keys %m) { $m{$k} =~ s{\@macro/([\w.]+)}{$m{$1} // "\@macro/$1"}ge } }
        for my $f (split /\n/, `grep -rl "\@macro/" "$dir"`) {
          local $/; open my $h, "<", $f or die; my $t = <$h>; close $h;
          $t =~ s{\@macro/([\w.]+)}{exists $m{$1} ? $m{$1} : die "unknown macro $1 in $f\n"}ge;
          open $h, ">", $f or die; print $h $t; close $h;
        }' "$res"
    fi
    find "$res" -path '*/layout*' -name '*.xml' -print0 | xargs -0 -r perl -i -pe 's{"\@id/}{"\@+id/}g'
  done
  ls "$AARS" > "$STAMP"
fi

# --- 3: link ------------------------------------------------------------------------------------------------
ARGS=(package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$ANDROID_JAR")
[ -d src/main/res ] && ARGS+=(-S src/main/res)
[ -d src/main/assets ] && ARGS+=(-A src/main/assets)
PKGS=()
for res in "$WORK"/res/*/; do
  res=${res%/}
  ARGS+=(-S "$res")
  PKGS+=("$(cat "$res.package")")
done
if [ ${#PKGS[@]} -gt 0 ]; then
  ARGS+=(--extra-packages "$(IFS=:; echo "${PKGS[*]}")")
fi
# R sources go to a scratch folder first; only the changed ones are copied over, so that an unchanged R keeps its
# time stamp and the compiler's stale-source check does not rebuild everything each time
NEW="$WORK/r.new"
rm -rf "$NEW"
mkdir -p "$NEW" "$GEN"
ARGS+=(-J "$NEW" -F "$TARGET/resources.ap_")
aapt "${ARGS[@]}"
(cd "$NEW" && find . -name '*.java') | while read -r f; do
  if ! cmp -s "$NEW/$f" "$GEN/$f"; then mkdir -p "$(dirname "$GEN/$f")"; cp "$NEW/$f" "$GEN/$f"; fi
done
(cd "$GEN" && find . -name '*.java') | while read -r f; do [ -f "$NEW/$f" ] || rm -f "$GEN/$f"; done
rm -rf "$NEW"
echo "prepare-res: $(ls "$AARS" | wc -l) AARs unpacked, resources of ${#PKGS[@]} linked," \
     "$(find "$GEN" -name R.java | wc -l) R classes in $GEN"
