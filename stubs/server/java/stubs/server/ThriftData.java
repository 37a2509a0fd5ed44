// Stand-in for the app's server (http://<host>:8080/youqu/...): the sync payloads it keeps.
package stubs.server;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TCompactProtocol;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TList;
import org.apache.thrift.protocol.TMap;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TSet;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;
import org.apache.thrift.transport.TMemoryBuffer;
import org.apache.thrift.transport.TMemoryInputTransport;

/**
 * The word sync (SynData) and the phrase sync (DYSynData) travel as Thrift compact-protocol bytes,
 * gzipped and carried in a form field as an ISO-8859-1 string (the app's ThriftCodec and
 * StringUtils2.gzipCompressToString). Both structs keep lastSynTime in field 4 (i64) and their
 * entry list (userData, dywordData) in field 5. The server reads the struct field by field, which
 * checks that the bytes are a whole struct, counts the entries, and stamps lastSynTime when it
 * stores the data.
 */
final class ThriftData {

    static final short LAST_SYN_TIME = 4;
    static final short ENTRIES = 5;

    private ThriftData() {
    }

    static byte[] unzip(String zipped) throws IOException {
        if (zipped == null || zipped.isEmpty() || "null".equals(zipped)) {
            return null;
        }
        GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(zipped.getBytes("ISO-8859-1")));
        return Http.readAll(in);
    }

    static String zip(byte[] data) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPOutputStream gz = new GZIPOutputStream(out);
        gz.write(data);
        gz.close();
        return out.toString("ISO-8859-1");
    }

    /** The number of entries in field 5; throws if the bytes are not one whole struct. */
    static int countEntries(byte[] data) throws TException {
        TProtocol in = new TCompactProtocol(new TMemoryInputTransport(data));
        int count = 0;
        in.readStructBegin();
        while (true) {
            TField field = in.readFieldBegin();
            if (field.type == TType.STOP) {
                break;
            }
            if (field.id == ENTRIES && field.type == TType.LIST) {
                TList list = in.readListBegin();
                count = list.size;
                for (int i = 0; i < list.size; i++) {
                    skip(in, list.elemType);
                }
                in.readListEnd();
            } else {
                skip(in, field.type);
            }
            in.readFieldEnd();
        }
        in.readStructEnd();
        return count;
    }

    /** A copy of the struct with lastSynTime set to time. */
    static byte[] stamp(byte[] data, long time) throws TException {
        TProtocol in = new TCompactProtocol(new TMemoryInputTransport(data));
        TMemoryBuffer buffer = new TMemoryBuffer(data.length + 16);
        TProtocol out = new TCompactProtocol(buffer);
        boolean stamped = false;
        in.readStructBegin();
        out.writeStructBegin(new TStruct());
        while (true) {
            TField field = in.readFieldBegin();
            if (field.type == TType.STOP) {
                break;
            }
            if (!stamped && field.id >= LAST_SYN_TIME) {
                writeTime(out, time);
                stamped = true;
            }
            if (field.id == LAST_SYN_TIME) {
                skip(in, field.type);
            } else {
                out.writeFieldBegin(field);
                copy(in, out, field.type);
                out.writeFieldEnd();
            }
            in.readFieldEnd();
        }
        if (!stamped) {
            writeTime(out, time);
        }
        in.readStructEnd();
        out.writeFieldStop();
        out.writeStructEnd();
        byte[] result = new byte[buffer.length()];
        System.arraycopy(buffer.getArray(), 0, result, 0, result.length);
        return result;
    }

    private static void writeTime(TProtocol out, long time) throws TException {
        out.writeFieldBegin(new TField("lastSynTime", TType.I64, LAST_SYN_TIME));
        out.writeI64(time);
        out.writeFieldEnd();
    }

    private static void skip(TProtocol in, byte type) throws TException {
        org.apache.thrift.protocol.TProtocolUtil.skip(in, type);
    }

    private static void copy(TProtocol in, TProtocol out, byte type) throws TException {
        switch (type) {
            case TType.BOOL:
                out.writeBool(in.readBool());
                break;
            case TType.BYTE:
                out.writeByte(in.readByte());
                break;
            case TType.I16:
                out.writeI16(in.readI16());
                break;
            case TType.I32:
                out.writeI32(in.readI32());
                break;
            case TType.I64:
                out.writeI64(in.readI64());
                break;
            case TType.DOUBLE:
                out.writeDouble(in.readDouble());
                break;
            case TType.STRING:
                out.writeBinary(in.readBinary());
                break;
            case TType.STRUCT:
                in.readStructBegin();
                out.writeStructBegin(new TStruct());
                while (true) {
                    TField field = in.readFieldBegin();
                    if (field.type == TType.STOP) {
                        break;
                    }
                    out.writeFieldBegin(field);
                    copy(in, out, field.type);
                    out.writeFieldEnd();
                    in.readFieldEnd();
                }
                in.readStructEnd();
                out.writeFieldStop();
                out.writeStructEnd();
                break;
            case TType.MAP:
                TMap map = in.readMapBegin();
                out.writeMapBegin(map);
                for (int i = 0; i < map.size; i++) {
                    copy(in, out, map.keyType);
                    copy(in, out, map.valueType);
                }
                in.readMapEnd();
                out.writeMapEnd();
                break;
            case TType.SET:
                TSet set = in.readSetBegin();
                out.writeSetBegin(set);
                for (int i = 0; i < set.size; i++) {
                    copy(in, out, set.elemType);
                }
                in.readSetEnd();
                out.writeSetEnd();
                break;
            case TType.LIST:
                TList list = in.readListBegin();
                out.writeListBegin(list);
                for (int i = 0; i < list.size; i++) {
                    copy(in, out, list.elemType);
                }
                in.readListEnd();
                out.writeListEnd();
                break;
            default:
                throw new TException("unknown Thrift type " + type);
        }
    }
}
