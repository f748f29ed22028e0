/*
 * Collects string constants that serve as request parameter names, plus one fixed client id value.
 * The class is final and has only static fields, so callers read the constants without creating an
 * instance. They fit as keys of the Map<String, String> arguments that RequestUtils forwards as
 * form fields.
 */
package com.pellazo.maskparkxiaoquan.network;

public final class HttpAssist {
    /**
     * Unlike the other constants, this is a value and not a parameter name; because it is a
     * String, it can go straight into a Map<String, String>.
     */
    public static final String APP_CID = "100024";

    public static final String JIEM = "jiem";

    public static final String C = "c";
    public static final String M = "m";
    public static final String S = "s";
    public static final String OID = "oid";
    public static final String TIME = "time";
    public static final String CID = "cid";
    public static final String PID = "pid";
    public static final String CATE = "cate";
    public static final String TOKEN = "token";
    public static final String DID = "did";
    public static final String FID = "fid";
    public static final String NAME = "name";
    public static final String ACC = "acc";
    public static final String SIGN = "sign";
    public static final String TXT = "txt";
    public static final String CODE = "code";
    public static final String OPENID = "openid";
    public static final String UID = "uid";
    public static final String SEX = "sex";
    public static final String CITY = "city";
    public static final String PROV = "prov";
    public static final String LOC = "loc";
    public static final String LANG = "lang";
    public static final String LAT = "lat";
    public static final String AGE = "age";
    public static final String HEIGHT = "height";
    public static final String IFF = "iff";
    public static final String PWD = "pwd";
    public static final String PHONE = "phone";
    public static final String AMOUNT = "amount";
    public static final String PAGE = "page";
    public static final String TYPE = "type";
    public static final String IMEI = "imei";
    public static final String ID = "id";
    public static final String WEIGHT = "weight";
    public static final String JOB = "job";
    public static final String NOTE = "note";
    public static final String WXNO = "wxno";
    public static final String DRESS = "dress";
    public static final String BUST = "bust";
    public static final String FELING = "feling";
    public static final String SCORE = "score";
    public static final String ABOUT = "about";
    public static final String ME = "me";
    public static final String RANGE = "range";
    public static final String ACCESS_TOKEN = "access_token";
}
