package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Views of one thermostat row: unit, name, mode, fan and hold. The thermostat list names them
 * layout/name/fan/hold; the scene thermostat list names them rowLayout/deviceName/type/execution
 * and keeps the row's device number.
 */
public final class ThermostatRow
{
    /**
     * One holder serves two lists. Each list fills only its own group of fields, and the rest stay
     * null.
     */
    public LinearLayout layout;
    public TextView unitText;
    public ImageView unitImage;
    public TextView nameText;
    public TextView modeText;
    public ImageView modeImage;
    public LinearLayout fanLayout;
    public TextView fanText;
    public ImageView fanImage;
    public LinearLayout holdLayout;
    public TextView holdText;
    public ImageView holdImage;

    /**
     * These are the scene thermostat list's views. deviceNumber stays 0 until the row sets it.
     */
    public LinearLayout rowLayout;
    public ImageView unitIcon;
    public TextView deviceNameText;
    public ImageView modeIcon;
    public TextView typeText;
    public ImageView typeIcon;
    public LinearLayout executionLayout;
    public TextView executionText;
    public ImageView executionIcon;
    public int deviceNumber;
}
