package textinput;

/**
 * A callback that receives a checked state (a Boolean, such as a permission result).
 */
public interface a0_2 {
    void onChecked(Object obj);
}
