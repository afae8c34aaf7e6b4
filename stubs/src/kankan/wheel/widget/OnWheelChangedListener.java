/* Stand-in for kankan.wheel.widget.OnWheelChangedListener (android-wheel), not served by the registry. */
package kankan.wheel.widget;

public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
