/*
 * Animatable float property that keeps a ViewGroup's "children alpha" in a view tag and pushes it
 * to the children. Reading an unset tag yields 1, meaning fully opaque. Writing stores the value
 * first, then sets it on each child that exists at that moment, so children added later keep their
 * own alpha.
 */
package unnamed;

import android.util.Property;
import android.view.ViewGroup;
import com.google.android.material.R;

/** Property for animating alpha changes on the children of a ViewGroup. */
public final class ChildrenAlphaProperty extends Property<ViewGroup, Float> {

    public static final ChildrenAlphaProperty CHILDREN_ALPHA = new ChildrenAlphaProperty(Float.class, "childrenAlpha");

    public ChildrenAlphaProperty(Class<Float> type, String name) {
        super(type, name);
    }

    @Override
    public Float get(ViewGroup object) {
        Float alpha = (Float) object.getTag(R.id.mtrl_internal_children_alpha_tag);
        // With no tag yet, get reports 1 instead of null, so an animation that starts from the
        // current value begins at full opacity.
        return alpha != null ? alpha : 1f;
    }

    @Override
    public void set(ViewGroup object, Float value) {
        float alpha = value;
        object.setTag(R.id.mtrl_internal_children_alpha_tag, value);
        // The child count is read once before the loop, so views added or removed during the loop
        // are not visited.
        for (int i = 0, count = object.getChildCount(); i < count; i++) {
            object.getChildAt(i).setAlpha(alpha);
        }
    }
}
