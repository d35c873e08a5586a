/*
 * Log record for a dictionary event in the DICDD category, tagged at INFO level with a range
 * naming one service class. Besides the inherited record fields it holds the dictionary's id,
 * name, type, organization code and operating user. setLoggerContent does not store the raw string
 * in the inherited content field. It parses the string as a JSON object and assigns each entry to
 * the matching property of this object through MVEL, so the fields here are filled from the
 * content.
 */
package ctd.logger.implement;

import ctd.logger.JSONUtils;
import ctd.logger.LoggerCatagory;
import ctd.logger.process.SSdevLog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.mvel2.MVEL;

@SSdevLog(value = LoggerCatagory.DICDD, mereLevel = "INFO", range = "ctd.protocol.maintain.service.DicDownloadService")
public class DicDDSSdevLogger extends SingleSSdevLogger {


    private static final long serialVersionUID = 1L;

    private String dicId;

    private String dicName;
    private String dicType;
    private String organizCode;

    private String opUser;

    public String getDicId() {
        return dicId;
    }

    public String getDicName() {
        return dicName;
    }

    public String getDicType() {
        return dicType;
    }

    public String getOpUser() {
        return opUser;
    }

    public String getOrganizCode() {
        return organizCode;
    }

    public void setDicId(String dicId) {
        this.dicId = dicId;
    }

    public void setDicName(String dicName) {
        this.dicName = dicName;
    }

    public void setDicType(String dicType) {
        this.dicType = dicType;
    }

    public void setOpUser(String opUser) {
        this.opUser = opUser;
    }

    public void setOrganizCode(String organizCode) {
        this.organizCode = organizCode;
    }

    @Override
    public void setLoggerContent(String loggerContent) {
        // the content is a JSON object whose keys are set as properties of this logger
        Map<String, Object> properties = JSONUtils.parse(loggerContent, HashMap.class);
        // Entries are applied one at a time in the map's iteration order.
        Iterator<Map.Entry<String, Object>> it = properties.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, Object> entry = it.next();
            // A key names a property of this class: content {"dicId":"D1","opUser":"u1"} sets
            // dicId and opUser, and fields with no key keep their current values.
            MVEL.setProperty(this, entry.getKey(), entry.getValue());
        }
    }

}
