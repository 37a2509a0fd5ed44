/*
 * Both directions use the compact protocol, so bytes must be decoded with the same protocol they
 * were encoded with. Decoding fills a new empty struct in place and returns it, and a fresh
 * serializer or deserializer is made on each call, so no state is shared between callers.
 */
package cn.edu.garmero.wordsnet_d.util.codec;

import cn.edu.garmero.wordsnet_d.bean.sync.DYSynData;
import cn.edu.garmero.wordsnet_d.bean.sync.SynData;

import java.io.IOException;

import org.apache.thrift.TBase;
import org.apache.thrift.TDeserializer;
import org.apache.thrift.TException;
import org.apache.thrift.TSerializer;
import org.apache.thrift.protocol.TCompactProtocol;

/**
 * Turns the sync structs into bytes and back with Thrift's compact protocol, the same encoding
 * the structs use for their own Java serialization. The bytes are what the sync requests gzip and
 * send as "data" (transfer_codec=thrift) and what DbMerger keeps in its temp files.
 */
public class ThriftCodec {

    /**
     * Only static methods exist, so no instances are made.
     */
    private ThriftCodec() {
    }

    public static byte[] encode(SynData data) throws TException, IOException {
        return serialize(data);
    }

    public static byte[] encode(DYSynData data) throws TException, IOException {
        return serialize(data);
    }

    /**
     * Bytes of the other struct type are not detected here, so the caller must pick decode or
     * decodeDy to match the encoder it used.
     */
    public static SynData decode(byte[] bytes) throws TException, IOException {
        SynData data = new SynData();
        deserialize(data, bytes);
        return data;
    }

    public static DYSynData decodeDy(byte[] bytes) throws TException, IOException {
        DYSynData data = new DYSynData();
        deserialize(data, bytes);
        return data;
    }

    private static byte[] serialize(TBase<?, ?> struct) throws TException {
        return new TSerializer(new TCompactProtocol.Factory()).serialize(struct);
    }

    private static void deserialize(TBase<?, ?> struct, byte[] bytes) throws TException {
        new TDeserializer(new TCompactProtocol.Factory()).deserialize(struct, bytes);
    }
}
