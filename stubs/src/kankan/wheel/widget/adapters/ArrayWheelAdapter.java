/* Stand-in for kankan.wheel.widget.adapters.ArrayWheelAdapter (android-wheel), not served by the registry. */
package kankan.wheel.widget.adapters;

import android.content.Context;

public class ArrayWheelAdapter<T> implements WheelViewAdapter {

    private final T[] items;

    public ArrayWheelAdapter(Context context, T[] items) {
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }

    /**
     * Out of range throws here; android-wheel returns null.
     */
    @Override
    public CharSequence getItemText(int index) {
        return String.valueOf(items[index]);
    }
}
