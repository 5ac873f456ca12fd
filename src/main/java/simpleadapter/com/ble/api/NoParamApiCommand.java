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
        // START, id, len, checksum (id + len), END
        byte[] result = new byte[5];
        result[0] = START_FRAME;
        result[1] = command.commandId;
        result[2] = command.len;
        cs = (byte) (command.commandId + command.len);
        result[3] = cs;
        result[4] = END_FRAME;
        return result;
    }
}
