/*
 * Log record for a dictionary publishing event in the DICUP category, tagged at INFO level with a
 * range naming one save service class. It adds to the inherited record the dictionary's id, name
 * and type, the published item's id and name, the publisher's role, managing unit and domain, the
 * operating user and a free-text detail. Like the download record, setLoggerContent does not keep
 * the raw string in the inherited content field. Instead it parses the string as a JSON object and
 * assigns each entry to the property of the same name through MVEL. So every field here can be
 * filled from one JSON content string.
 */
package ctd.logger.implement;

import ctd.logger.JSONUtils;
import ctd.logger.LoggerCatagory;
import ctd.logger.process.SSdevLog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.mvel2.MVEL;

/**
 * @description 字典发布日志
 *
 */
@SSdevLog(value = LoggerCatagory.DICUP, mereLevel = "INFO", range = "ctd.protocol.maintain.service.SimpleSaveService")
public class DicUpSSdevLogger extends SingleSSdevLogger {

    private static final long serialVersionUID = 1L;

    private String dicId;

    private String dicName;

    /**
     * A primitive int, so it reads 0 when the content carries no itemId key.
     */
    private int itemId;

    /**
     * 发布字典项名称
     */
    private String itemName;

    /**
     * 发布人roleid
     */
    private String roleId;

    /**
     * 发布人ManageUnitId
     */
    private String manageUnitId;

    /**
     * 发布人Domain
     */
    private String domain;



    private String dicType;

    private String opUser;


    public int getItemId() {
        return this.itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public String getItemName() {
        return this.itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getRoleId() {
        return this.roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getManageUnitId() {
        return this.manageUnitId;
    }

    public void setManageUnitId(String manageUnitId) {
        this.manageUnitId = manageUnitId;
    }

    public String getDomain() {
        return this.domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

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

    /**
     * Filled from a logDetail key in the content like the other fields.
     */
    private String logDetail;

    public String getLogDetail() {
        return logDetail;
    }

    public void setLogDetail(String logDetail) {
        this.logDetail = logDetail;
    }

    @Override
    public void setLoggerContent(String loggerContent) {
        // the content is a JSON object whose keys are set as properties of this logger
        Map<String, Object> properties = JSONUtils.parse(loggerContent, HashMap.class);
        // Entries are applied in the map's iteration order.
        Iterator<Map.Entry<String, Object>> it = properties.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, Object> entry = it.next();
            // For content {"itemId":3,"domain":"d1"} this sets itemId to 3 and domain to d1;
            // properties missing from the content are left as they were.
            MVEL.setProperty(this, entry.getKey(), entry.getValue());
        }
    }

}
