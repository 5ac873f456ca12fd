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
        // The frame of an empty parameter list: START, id, len, checksum (id + len), END
        return new HasParamApiCommand(command, new byte[0]).makeData();
    }
}
