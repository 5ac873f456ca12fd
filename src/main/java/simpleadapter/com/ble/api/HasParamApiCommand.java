/*
 * Builds a wire frame from a Command and a parameter array, summing the checksum as it appends
 * bytes and recording it in the inherited cs field. The len byte is copied from the Command rather
 * than computed from param.length.
 */
package simpleadapter.com.ble.api;

import java.util.ArrayList;
import java.util.List;

public class HasParamApiCommand extends ApiCommand {

    protected byte[] param;

    public HasParamApiCommand(Command command, byte[] param) {
        super(command);
        this.param = param;
    }

    @Override
    public byte[] makeData() {
        // Frame layout: START, id, len, params..., checksum (id + len + params), END
        List<Byte> dataList = new ArrayList<>();
        dataList.add(START_FRAME);
        dataList.add(command.commandId);
        dataList.add(command.len);


        // Summing the signed id and len in an int lets the total pass 255; the cast below keeps
        // only the low eight bits.
        int csTotal = dataList.get(1) + dataList.get(2);
        // A null param throws here; an empty one yields a five-byte frame: A2, id, len, checksum,
        // A3.
        for (byte aParam : param) {
            dataList.add(aParam);
            csTotal += aParam;
        }
        // The checksum is stored in the field as well as framed, so it stays readable after the
        // build.
        cs = (byte) csTotal;
        dataList.add(cs);
        dataList.add(END_FRAME);

        byte[] result = new byte[dataList.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = dataList.get(i);
        }

        return result;
    }
}
