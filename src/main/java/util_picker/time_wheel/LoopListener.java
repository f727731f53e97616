package util_picker.time_wheel;

/**
 * Called by LoopView when the wheel has settled, with the 0-based index of the centre item.
 */
public interface LoopListener {
    void onItemSelect(int item);
}
