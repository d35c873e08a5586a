package ctd.logger;

/**
 * 
 *  Logger 類別
 *
 */
public enum LoggerCatagory {
    /**
     * OTHER1 to OTHER3 are reserved categories, as marked on OTHER1.
     */
    SINGLE,//單元
    USER,//用户
    SERVICE,//服務
    SECURITY,// 安全
    TRACE,// 追踪
    MODULE,// 模块
    RESDATA,// 資源數據
    DICDD,// 數據字典配置defsvr
    DICUP,// updatesubset
    AUTHORITY,// 權限
    OTHER1,//預留
    OTHER2,
    OTHER3

}
