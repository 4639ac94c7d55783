/*
 * Holds, for one server environment, the public key string and the base URL with every service URL
 * built from it. The lazily created singleton takes its environment from AppConfig when it is
 * constructed. setEnvironment can be called again later and rewrites the key and all URL fields
 * together, so callers should read the fields at use time and not keep copies.
 */
package com.nb.mobile.nbpay.config;

import com.nb.mobile.nbpay.log.NbLog;

public final class ServerConfig {
    /**
     * Created on the first getInstance call and then reused.
     */
    private static ServerConfig instance;
    private String publicKey;

    /**
     * public and not final, but DEFAULT_BASE_URL is built from it once when the class loads, so a
     * later change to host does not reach DEFAULT_BASE_URL.
     */
    public static String host = "dev.payapp.example:8083";
    private static final String DEFAULT_BASE_URL = "http://" + host + "/pay-web-mobile/";

    /**
     * api地址配置
     */
    public String baseUrl;

    public String userApiUrl;

    public String smsUrl;

    public String cardUrl;

    public String financialUrl;

    public String taskUrl;

    public String payUrl;

    public String loanInfoUrl;

    public String creditUrl;

    public String versionUrl;

    public String accountUrl;


    public String userUrl;

    //绑定银行卡url
    public String bankCardUrl;
    //账号余额提现url
    public String withdrawUrl;
    public String purseUrl;

    //账号中转url
    public String transferUrl;

    //二维码url
    public String qrCodeUrl;

    //交易url
    public String tradeUrl;

    //邀请好友url
    public String inviteUrl = "http://www.walletapp.example/weixin.html?inviteCode=";


    private ServerConfig()
    {
        // The environment comes from AppConfig, so AppConfig must be usable before the first
        // getInstance call.
        setEnvironment(AppConfig.getInstance().getEnvironment());
    }

    public static ServerConfig getInstance()
    {
        if (instance == null) {
            instance = new ServerConfig();
        }
        return instance;
    }

    public void setEnvironment(final Environment environment) {
        // environment.name() is called before any branch, so a null environment throws here.
        NbLog.debug("---------------------use " + environment.name() + "environment");
        // Any value that is not PRD, PRE or SIT, including DEV, falls to the final else branch.
        if (Environment.PRD.equals(environment)) {
            this.publicKey = "30820122300D06092A864886F70D01010105000382010F003082010A0282010100ACEE2099A6C1EB7F246EE63A00D981880DE6A15488EFDB1B72BE86FEEE7DF73C8414413191E779732FC64C1DF0BA94EFA1A328E145BC45FB68FF1648BE24EBDC12F15E3CE56A595B001FBA3834B28F5459DB5C8F4AFFA2DAC00F53DF97DF9715A6DB06B516F6E14CC0E2AFC50924284FE501FC416054578D7B6653CFE93F447C144B1FCC553B577ECAB10126242A47CBAE4E5BD2EDE1E93C5A1757D5AC588CB297647FECDA8F383518ACAF4ADCFE4AAAEC0AF13B29D6385189FF41278E6B2F95F3EDBD6C9B6C21C3647046A4E10196B09CA8566EBD7E703E850C7C437F29707FA27EDB7168058C723310F863684319BFD39792445540485F51A1CF3804216A210203010001";
        } else if (Environment.PRE.equals(environment)) {
            // PRE and SIT use the same key string.
            this.publicKey = "30820122300D06092A864886F70D01010105000382010F003082010A0282010100A855045009AD67928763682BDA58493D466E4200B0BB4DD649ED33C263F532CDE88FF0C1878D6B415704085C9B02B93631806BCCF07DF383126C8B192EBEDFF8F06E709723DEF059BC72172C20B1528AF9CE1CACBFE49FD18AED7A2A7CE92D766F7D25D397A392389CB23C53E5BFAFA52D13BAA95DD19CEDBFEDB4170861E42FF9D71904B31AD860EB305F9BDE16A4576620120A32BAF167E8828FCC3A14CDDA3DFF009A99493992E01250E086DD86E733AA13274EFF4778710786D74821EBA4DAF5BC4280E5E9CCB1633D656305462E6025880B0F040969BFFA2178557AFB2FB9C6D68966DF40CB40C221805CB9983E26DD83E8AAB30F36270D1E217CD6A8310203010001";
        } else if (Environment.SIT.equals(environment)) {
            this.publicKey = "30820122300D06092A864886F70D01010105000382010F003082010A0282010100A855045009AD67928763682BDA58493D466E4200B0BB4DD649ED33C263F532CDE88FF0C1878D6B415704085C9B02B93631806BCCF07DF383126C8B192EBEDFF8F06E709723DEF059BC72172C20B1528AF9CE1CACBFE49FD18AED7A2A7CE92D766F7D25D397A392389CB23C53E5BFAFA52D13BAA95DD19CEDBFEDB4170861E42FF9D71904B31AD860EB305F9BDE16A4576620120A32BAF167E8828FCC3A14CDDA3DFF009A99493992E01250E086DD86E733AA13274EFF4778710786D74821EBA4DAF5BC4280E5E9CCB1633D656305462E6025880B0F040969BFFA2178557AFB2FB9C6D68966DF40CB40C221805CB9983E26DD83E8AAB30F36270D1E217CD6A8310203010001";
        } else {
            // Outside PRD, PRE and SIT, the system property nbpay.publicKey replaces the key if
            // set; otherwise the same key as PRE and SIT is used.
            this.publicKey = System.getProperty("nbpay.publicKey", "30820122300D06092A864886F70D01010105000382010F003082010A0282010100A855045009AD67928763682BDA58493D466E4200B0BB4DD649ED33C263F532CDE88FF0C1878D6B415704085C9B02B93631806BCCF07DF383126C8B192EBEDFF8F06E709723DEF059BC72172C20B1528AF9CE1CACBFE49FD18AED7A2A7CE92D766F7D25D397A392389CB23C53E5BFAFA52D13BAA95DD19CEDBFEDB4170861E42FF9D71904B31AD860EB305F9BDE16A4576620120A32BAF167E8828FCC3A14CDDA3DFF009A99493992E01250E086DD86E733AA13274EFF4778710786D74821EBA4DAF5BC4280E5E9CCB1633D656305462E6025880B0F040969BFFA2178557AFB2FB9C6D68966DF40CB40C221805CB9983E26DD83E8AAB30F36270D1E217CD6A8310203010001");
        }

        String base_url;
        if(Environment.PRD.equals(environment)) {
            base_url = "https://www.walletapp.example/pay-web-mobile/";
        } else if (Environment.PRE.equals(environment)) {
            base_url = "http://192.168.1.113:8080/pay-web-mobile/";
        } else if (Environment.SIT.equals(environment)) {
            base_url = "http://dev.payapp.example:8081/pay-web-mobile/";
        } else {
            // The system property nbpay.server replaces the base URL for the default branch;
            // without it DEFAULT_BASE_URL is used.
            base_url = System.getProperty("nbpay.server", DEFAULT_BASE_URL);
        }
        // Every service URL is base_url plus a path ending in "/". For a base B, smsUrl becomes B
        // + "sms/" and cardUrl becomes B + "card/".
        baseUrl   = base_url;
        userApiUrl = base_url + "user/";
        smsUrl = base_url + "sms/";
        cardUrl = base_url + "card/";
        financialUrl = base_url+"financial/";
        taskUrl = base_url+"task/";
        payUrl = base_url+"pay/";
        loanInfoUrl = base_url+"loanInfo/";
        creditUrl= base_url+"credit/";
        versionUrl = base_url + "version/";
        // Same value as userApiUrl.
        userUrl = base_url + "user/";
        bankCardUrl = base_url + "bankCardManage/";
        withdrawUrl = base_url + "withdrawService/";
        financialUrl = base_url + "financial/";
        purseUrl = base_url + "purse/";
        // Ends in "?" so callers can append query parameters directly; tradeUrl below points at
        // the same service's directory.
        transferUrl = base_url + "transferService/transfer.do?";
        tradeUrl = base_url + "transferService/";
        qrCodeUrl = base_url + "qrCode/";

        // As with the others, callers need a path and file name appended after this prefix.
        accountUrl = base_url + "account/";

    }

    /**
     * Returns the key chosen by the most recent setEnvironment call.
     */
    public String getPublicKey() {
        return publicKey;
    }

}
