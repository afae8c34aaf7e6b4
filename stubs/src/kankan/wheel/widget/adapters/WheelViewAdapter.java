/* Stand-in for kankan.wheel.widget.adapters.WheelViewAdapter (android-wheel), not served by the registry: the items a wheel shows. */
package kankan.wheel.widget.adapters;

public interface WheelViewAdapter {

    int getItemsCount();

    CharSequence getItemText(int index);
}
