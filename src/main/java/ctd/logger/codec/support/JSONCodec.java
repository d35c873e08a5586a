/*
 * Turns log arguments into UTF-8 JSON bytes and back using fastjson. encode writes the whole
 * argument array with each object's class name embedded. decode parses the bytes with a shared
 * parser configuration that has open auto-typing turned off and accepts classes under the
 * ctd.logger. prefix, then returns the array's elements.
 */
package ctd.logger.codec.support;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.serializer.SerializerFeature;

import ctd.logger.codec.LoggerCodec;
import ctd.logger.exception.LoggerException;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;

public class JSONCodec implements LoggerCodec {

    /**
     * Built once per class load and shared by every decode call.
     */
    private static final ParserConfig PARSER_CONFIG = createParserConfig();

    private static ParserConfig createParserConfig() {
        ParserConfig config = new ParserConfig();
        config.setAutoTypeSupport(false);
        config.addAccept("ctd.logger.");
        return config;
    }

    @Override
    public byte[] encode(Serializable... args) throws LoggerException {
        // WriteClassName adds type markers so decode can rebuild the concrete record classes, not
        // plain maps.
        return JSON.toJSONBytes(args, SerializerFeature.WriteClassName);
    }

    @Override
    public Serializable[] decode(byte[] bytes) throws LoggerException {
        // The cast expects a top-level JSON array, which is what encode produces for the argument
        // array.
        return ((JSONArray) JSON.parse(new String(bytes, StandardCharsets.UTF_8), PARSER_CONFIG))
                .toArray(new Serializable[0]);
    }

}
