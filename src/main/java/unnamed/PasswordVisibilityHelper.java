/*
 * Masks or unmasks a TextView according to the enabled flag, keeping its transformation method and
 * input filters in step. When enabled, the transformation is wrapped in PasswordTransformation and
 * this helper's PasswordInputFilter is appended to the filters. When disabled, one wrapper layer
 * is removed and every PasswordInputFilter is stripped. setTransformationEnabled applies both
 * changes, while onEnabledChanged re-wraps the transformation only when passed true.
 */
package unnamed;

import android.text.InputFilter;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.SparseArray;
import android.widget.TextView;

public final class PasswordVisibilityHelper extends DisplayUtils {
    public final TextView textView;
    public boolean enabled;
    public final PasswordInputFilter passwordFilter;

    public PasswordVisibilityHelper(TextView textView) {
        this.textView = textView;
        this.enabled = true;
        this.passwordFilter = new PasswordInputFilter(textView);
    }

    @Override
    public final InputFilter[] updateFilters(InputFilter[] inputFilterArr) {
        int i = 0;
        if (!enabled) {
            // Disabled: record the index of each PasswordInputFilter, including ones that are not
            // this helper's instance.
            SparseArray sparseArray = new SparseArray(1);
            for (int i2 = 0; i2 < inputFilterArr.length; i2++) {
                InputFilter inputFilter2 = inputFilterArr[i2];
                if (inputFilter2 instanceof PasswordInputFilter) {
                    sparseArray.put(i2, inputFilter2);
                }
            }
            // With none present, the caller's array comes back unchanged.
            if (sparseArray.size() == 0) {
                return inputFilterArr;
            }
            // [A, P, B] with P at index 1 becomes the two-element array [A, B].
            InputFilter[] inputFilterArr2 = new InputFilter[(inputFilterArr.length - sparseArray.size())];
            int length = inputFilterArr.length;
            int i3 = 0;
            while (i < length) {
                if (sparseArray.indexOfKey(i) < 0) {
                    inputFilterArr2[i3] = inputFilterArr[i];
                    i3++;
                }
                i++;
            }
            return inputFilterArr2;
        }
        // Enabled: an identity match on this helper's own filter returns the array as is, so
        // repeated calls never add it twice.
        int length2 = inputFilterArr.length;
        while (i < length2) {
            if (inputFilterArr[i] != this.passwordFilter) {
                i++;
            } else {
                return inputFilterArr;
            }
        }
        // Otherwise the filter is appended last, turning [A, B] into [A, B, P].
        InputFilter[] inputFilterArr3 = new InputFilter[(inputFilterArr.length + 1)];
        System.arraycopy(inputFilterArr, 0, inputFilterArr3, 0, length2);
        inputFilterArr3[length2] = this.passwordFilter;
        return inputFilterArr3;
    }

    @Override
    public final boolean isEnabled() {
        return this.enabled;
    }

    @Override
    public final void onEnabledChanged(boolean z) {
        if (z) {
            this.textView.setTransformationMethod(wrapTransformation(this.textView.getTransformationMethod()));
        }
    }

    @Override
    public final void setTransformationEnabled(boolean z) {
        // The flag is set first because wrapTransformation and updateFilters both read it.
        this.enabled = z;
        this.textView.setTransformationMethod(wrapTransformation(this.textView.getTransformationMethod()));
        TextView textView = this.textView;
        textView.setFilters(updateFilters(textView.getFilters()));
    }

    @Override
    public final TransformationMethod wrapTransformation(TransformationMethod transformationMethod) {
        TransformationMethod transformationMethod2 = transformationMethod;
        if (this.enabled) {
            // An existing PasswordTransformation or platform PasswordTransformationMethod is kept,
            // so masks don't stack; anything else, null included, gets wrapped.
            return ((transformationMethod2 instanceof PasswordTransformation) || (transformationMethod2 instanceof PasswordTransformationMethod)) ? transformationMethod2 : new PasswordTransformation(transformationMethod2);
        } else {
            // Only a PasswordTransformation wrapper is peeled off to expose its wrapped method; a
            // platform PasswordTransformationMethod stays in place.
            if (transformationMethod2 instanceof PasswordTransformation) {
                PasswordTransformation passwordTransformation = (PasswordTransformation) transformationMethod2;
                transformationMethod2 = passwordTransformation.wrapped;
            }
            return transformationMethod2;
        }
    }
}
