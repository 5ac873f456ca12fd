package simpleadapter.com.ble.api;

/**
 * Command built without a parameter array.
 */
public class NoParamApiCommand extends ApiCommand {

    public NoParamApiCommand(Command command) {
        super(command);
    }

    @Override
    public byte[] makeData() {
        byte[] result = new byte[4];
        result[0] = START_FRAME;
        return result;
    }
}
