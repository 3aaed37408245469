/*
 * Holds a flat set of boolean, int, long, string and string-list settings and moves them between
 * Java fields and two wire forms, a Thrift struct and a JSONObject. The no-argument constructor
 * seeds most fields with fixed numbers, or with strings taken from private default entries. Both
 * readFrom methods then overwrite only the fields found in their input, so anything absent keeps
 * its earlier value. Both writeTo methods always emit every boolean, int and long field, but emit
 * a string or list field only when it is non-null. A boolean array records which primitive fields
 * a reader has filled, while null marks an absent string or list, and the copy constructor, copy()
 * and isEqualTo all rely on that null rule.
 */
package com.jf;

import java.util.Enumeration;
import java.util.Vector;

import com.velverex.FieldKeys;
import com.velverex.JsonThriftBean;
import com.velverex.MappedValue;
import com.velverex.ProtocolUtil;
import com.velverex.ThriftProtocol;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TList;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Bean with two encodings, Thrift through readFrom and writeTo with a protocol and JSON through
 * readFrom and writeTo with a JSONObject. Each field is tied to one MappedValue, and all four
 * methods must use that same entry for the field, or round trips lose or misplace values.
 */
public class AdConfig implements JsonThriftBean {
    /**
     * Struct descriptor with an empty name. Its only use is the writeStructBegin call at the start
     * of the Thrift writer. The Thrift reader never consults it, so matching a field on input
     * rests entirely on the ids and type codes carried by the MappedValue entries below.
     */
    private static final TStruct structDesc                    = new TStruct("");

    /**
     * Each key entry takes a string argument, a Thrift type code and a field id. Here 2 is
     * TType.BOOL and 1 is the id that the Thrift reader's switch tests before it calls readBool.
     * The writer passes this same entry to writeFieldBegin, and its getValue() result names the
     * JSON property in both JSON methods. If the byte or short is changed here without changing
     * the matching case in readFrom, fields this class writes fall through to the skip path when
     * read back.
     */
    public static final MappedValue  enabledKey                   = new MappedValue("8E084B0B9E9EC2B50A1A6E91E2DB1DB0A673E7DB7C2346C2C329A54D50312F0A", (byte) 2, (short)1, FieldKeys.defaults());
    /**
     * Type code 10 is TType.I64, paired with readI64 and writeI64 for intervalMs. The JSON side
     * goes through optLong and put with a long, so the value stays a long in both encodings.
     */
    public static final MappedValue  intervalKey                   = new MappedValue("88067C4CE22C1F2C559A6CCEAA4C2AC0A0B27FD9D266C3D6A2CDE4DC871FA3FC", (byte) 10, (short)2, FieldKeys.defaults());
    /**
     * Type code 11 is TType.STRING. String fields have no presence slot: the Thrift reader changes
     * label only when id 3 arrives with this type, and both writers leave it out while it is null.
     */
    public static final MappedValue  labelKey                   = new MappedValue("E6A7B81A6ADA93C4C130F41FA29BB696", (byte) 11, (short)3, FieldKeys.defaults());
    public static final MappedValue  activeKey                   = new MappedValue("BD9B1749B70D56134EEE96992A1B85D4F28A1F910C56DE3B82B992A976732169", (byte) 2, (short)4, FieldKeys.defaults());
    public static final MappedValue  debugKey                   = new MappedValue("D1AC117307161D5981161FB97D61611F", (byte) 2, (short)5, FieldKeys.defaults());
    public static final MappedValue  tagKey                   = new MappedValue("D3519A2972C5A97B4F4EF32778841544D9533E91E2A332EE1394BBBCA08D93E4", (byte) 11, (short)6, FieldKeys.defaults());
    /**
     * Every id from 1000 up belongs to a string field that the no-argument constructor seeds from
     * a private default entry, as keyPrefix at id 57 also is. A fresh instance therefore writes
     * these fields before anything has been read. Id 1000 here matches case 1000 in the Thrift
     * reader.
     */
    public static final MappedValue  hostUrlKey                   = new MappedValue("A1656F425DE54375AD64A910A893DCD6A1AA71D526AFF5071BB69F554A97AE86FF17B14F3DD4D4CF149BA00D653F1A9F", (byte) 11, (short)1000, FieldKeys.defaults());
    /**
     * Default entries carry type code 0 and reuse the id of their key entry. In this class the
     * only use of this entry is getValue() in the no-argument constructor, whose result becomes
     * the initial hostUrl. The type code and id are not consulted by any reader or writer here.
     */
    private static final MappedValue  hostUrlDefault             = new MappedValue("E6E55E2B48D08CF660BCA34B06D01C8B9F0BD5357798CE7BAF89A54841B47A6FC0A28E2C591D1CB1EEB754E673B77A0DB197BCF821AC9EBAB3602EF92CBD3043", (byte) 0, (short)1000, FieldKeys.defaults());
    public static final MappedValue  apiUrlKey                    = new MappedValue("245E6B7692D52815B75D65DA32B2C74D20DF188559787A85182F6FE62F1BCAA50F9FA0EF33BF5E3E8394C59E02C4C1FD", (byte) 11, (short)1001, FieldKeys.defaults());
    private static final MappedValue  apiUrlDefault       = new MappedValue("06BB38FEF3947791644779AB9DF2A459ADBD2D47673E37B04BEAC967CD6C25F862FBF792F16E4969E7079D3F213862266818B6A0CA70E052A22C1E9D64754D3B", (byte) 0, (short)1001, FieldKeys.defaults());
    public static final MappedValue  authTokenKey           = new MappedValue("29D1F7E9C1E10ADD8BF0F3A7FBE7E09EC79D0528879FF3332CB0CC9479BF5131B14E31CE1D230614EA9C005B92E731DB", (byte) 11, (short)1002, FieldKeys.defaults());
    private static final MappedValue  authTokenDefault          = new MappedValue("426092FB7A4D571D1A413F9087CEEF7B1C7512CA9DF53DA2DEA7EE295FDF1A50CA7AE73F53A61813283EA07CB316FC8F", (byte) 0, (short)1002, FieldKeys.defaults());
    public static final MappedValue  cachePathKey          = new MappedValue("94C3F9E613FFF953E3938E0A166F3F7CE67D243435C47157FB0CF365F8AB70AE11E35000BAD4F34AEB1A554E65189775", (byte) 11, (short)1003, FieldKeys.defaults());
    private static final MappedValue  cachePathDefault          = new MappedValue("274ABC0AF4E7FC0B8E01DAE5C269490A92C2A3873EB0F3B2AA4B1EDBEF7BA4540C7E355CE33CB3AD0179175044A93927", (byte) 0, (short)1003, FieldKeys.defaults());
    /**
     * Field ids are not contiguous: after 6 the numbering jumps to 10, and later to 20, 30 and
     * beyond. Only ids listed in the Thrift reader's switch are recognised. A new field therefore
     * needs an unused id, a case in that switch, and matching lines in the JSON reader and in both
     * writers, or it is silently dropped on one of the paths.
     */
    public static final MappedValue  refreshKey             = new MappedValue("01DD0C87E66CCA7CF623122EA3F888EE8544776A2596C02D95C6073007318848", (byte) 10, (short)10, FieldKeys.defaults());
    public static final MappedValue  syncEnabledKey             = new MappedValue("401047F19EB1DEED75D7B57989DBEEE60D214A546085485ACFB457F0A7529358", (byte) 2, (short)11, FieldKeys.defaults());
    public static final MappedValue  secondaryLabelKey             = new MappedValue("93BA63F8A8399D28C15B34E589C35F6F", (byte) 11, (short)12, FieldKeys.defaults());
    public static final MappedValue  extraTextKey                = new MappedValue("0D7EA34140E7C8145F9F064CC2C32A18", (byte) 11, (short)13, FieldKeys.defaults());
    public static final MappedValue  verboseKey             = new MappedValue("F9D0C582BA7207A3AADEDFF80D6A7F86E88BCB28F0061B196FB6908559722A5C", (byte) 2, (short)14, FieldKeys.defaults());
    public static final MappedValue  retryEnabledKey                  = new MappedValue("EB4B2E444472FF3404B6D3B7EC906C2A5D06E431E4F93B1B443B113953C3F84F", (byte) 2, (short)15, FieldKeys.defaults());
    public static final MappedValue  regionKey            = new MappedValue("DA8727805A2E98374093BD36F45AAAF3B1E1370AFA2944647B67F548FD3FC39D95363A9302FF61E59ADF7FF69651BD78", (byte) 11, (short)1010, FieldKeys.defaults());
    private static final MappedValue  regionDefault           = new MappedValue("61CF169C962498B99B44BE8E8A3955446FD56FC7BB26FEE61AA7C535C1631F5A", (byte) 0, (short)1010, FieldKeys.defaults());
    public static final MappedValue  localeKey            = new MappedValue("DA8727805A2E98374093BD36F45AAAF35E64A6E184463445F691C56762A39985814729E60E5F89BB4BFD3483D467F251", (byte) 11, (short)1011, FieldKeys.defaults());
    private static final MappedValue  localeDefault           = new MappedValue("EFAF8D4A60653C32FD0B0C6C565DC876", (byte) 0, (short)1011, FieldKeys.defaults());
    public static final MappedValue  zoneKey           = new MappedValue("D17ED5B82913F5221B3FDDC36626B352C1312271F9849A8B2EA4B4633D93A0E064A5425D8E9AB0891B2D46D0F7D84E31", (byte) 11, (short)1012, FieldKeys.defaults());
    private static final MappedValue  zoneDefault             = new MappedValue("5B9CAEEEE620830A654391BE960E4373", (byte) 0, (short)1012, FieldKeys.defaults());
    public static final MappedValue  regionCodeKey             = new MappedValue("D17ED5B82913F5221B3FDDC36626B35254AD189435AE40496531ADF28038D4BFA9F4FDA320839DAF2F8D7CC16201D073", (byte) 11, (short)1013, FieldKeys.defaults());
    private static final MappedValue  regionCodeDefault             = new MappedValue("BADBE72A81C4FD6AD9EB3045A664B7FE", (byte) 0, (short)1013, FieldKeys.defaults());
    public static final MappedValue  bucketKey            = new MappedValue("50C83114A3888B95A8335E9B05454743AB3B54D2C4199113E7D7863043ACE0F21D5CA40FA95C1372F427CB99ABA078E8", (byte) 11, (short)1024, FieldKeys.defaults());
    private static final MappedValue  bucketDefault           = new MappedValue("C025C67DAF8A9D1C550AA9CB90AC826E7967DF77B5C8C4B3EB6F26FC1ADA9AE7", (byte) 0, (short)1024, FieldKeys.defaults());
    public static final MappedValue  pageNameFallbackKey    = new MappedValue("50C83114A3888B95A8335E9B0545474376986012D551BA0F49B2CA2B1DFB9DC8894D615A425D74456414C1356BB77D7F", (byte) 11, (short)1025, FieldKeys.defaults());
    private static final MappedValue  pageNameFallbackDefault   = new MappedValue("D61BC9E35C300BF631AFA01B1CA403996C5F8EB50F65302F3271E495C2AE4332", (byte) 0, (short)1025, FieldKeys.defaults());
    public static final MappedValue  pageTtlKey       = new MappedValue("99179A001BE66CB6D39B4AFFB591FD406995D41BF2EBE26DB8F1326D1FDF2C3F", (byte) 10, (short)20, FieldKeys.defaults());
    public static final MappedValue  pageNameKey       = new MappedValue("33FB660618AB2633EBB6D91C08ABB1BD", (byte) 11, (short)30, FieldKeys.defaults());
    public static final MappedValue  evictKey       = new MappedValue("650DBD4B77658BB88CEB68C7D96C8D2925BA36881177C67318AAB37ABC40F1EE", (byte) 10, (short)31, FieldKeys.defaults());
    public static final MappedValue  flushKey                  = new MappedValue("EB88C2986C80D63FF7CA3620BE6848B4D6FD2EF22D18DCC9984045512053F506", (byte) 10, (short)40, FieldKeys.defaults());
    public static final MappedValue  statsKeyKey                   = new MappedValue("286361BD6F7C29C069A7F8A50D7040391BEE678CA4B33E915D7ABBAE6D0640C8", (byte) 11, (short)41, FieldKeys.defaults());
    public static final MappedValue  regionNameKey       = new MappedValue("DE7FE09020BA0317C2CEF690794360B3", (byte) 11, (short)50, FieldKeys.defaults());
    public static final MappedValue  bucketKeyNameKey       = new MappedValue("6F3366514DE828B163EC87E1E4BFA62C", (byte) 11, (short)51, FieldKeys.defaults());
    public static final MappedValue  bucketNameKey       = new MappedValue("03BCD404031D4DBF131A26E00DCE2BA4", (byte) 11, (short)52, FieldKeys.defaults());
    public static final MappedValue  maxBytesKey       = new MappedValue("E2813FBD6F29D0A07F76358BC5E370951E262D52E62A87AE94FA870E39141969", (byte) 10, (short)53, FieldKeys.defaults());
    public static final MappedValue  compressKey           = new MappedValue("2245F0C377B125222CCBA037C648F3D328E0A5F522F1FA2314620053CE57A58B", (byte) 2, (short)54, FieldKeys.defaults());
    public static final MappedValue  timeoutKey             = new MappedValue("2245F0C377B125222CCBA037C648F3D37C87CA5F441CE7E12DAE3D9EBA6BE46C", (byte) 10, (short)55, FieldKeys.defaults());
    /**
     * Type code 8 is TType.I32. Only retries and retryCount use it. The reader calls readI32 and
     * the writer writeI32 for both, so these fields must stay int for the wire type to line up
     * with what the entry declares.
     */
    public static final MappedValue  retriesKey           = new MappedValue("2245F0C377B125222CCBA037C648F3D32FBD1BD2DAA8C2EEACBAB43E41CE13A4", (byte) 8, (short)56, FieldKeys.defaults());
    public static final MappedValue  keyPrefixKey          = new MappedValue("2245F0C377B125222CCBA037C648F3D39BD347A89CD24832D0524A5FD1AC0D39", (byte) 11, (short)57, FieldKeys.defaults());
    private static final MappedValue  keyPrefixDefault           = new MappedValue("B4E2F1C18E6DC15830000EBAC1149A2E", (byte) 0, (short)57, FieldKeys.defaults());
    public static final MappedValue warmKey = new MappedValue("DBC47B83736F8C881FE23C5CD152611063BF4734FA27B36819799BA73AD79587", (byte) 10, (short)60, FieldKeys.defaults());
    public static final MappedValue  staleKey         = new MappedValue("67FF53D4BABFCA122B32F704FB703DBB0CDB7DA5E8D1A52DE9B8E3128D1C10F0", (byte) 10, (short)70, FieldKeys.defaults());
    public static final MappedValue  pollNameKey         = new MappedValue("EB58598E0DF757090660B8C182375CBD06A0674A6A4B52C5AEF3DB2AE764DDDF", (byte) 11, (short)71, FieldKeys.defaults());
    public static final MappedValue  pollKey         = new MappedValue("E68F123A46F6192E321C5E31EF952CD6CA18DCBAAF2A3E2CCBE0D66DC67E65F2", (byte) 10, (short)80, FieldKeys.defaults());
    public static final MappedValue  batchKey         = new MappedValue("3217F3208811BB7045BEBA21B9CA791A24A9D993875F9722A2281D4842358FEC", (byte) 10, (short)81, FieldKeys.defaults());
    public static final MappedValue  jitterKey           = new MappedValue("80683CAE01B2BD2033B66DD6B6378FC407F910BF5D9F85C04DA2515A5360F0EB", (byte) 10, (short)82, FieldKeys.defaults());
    public static final MappedValue  hostAliasKey            = new MappedValue("2783D25CC1C9B273F4E07E800AD1DD87", (byte) 11, (short)90, FieldKeys.defaults());
    public static final MappedValue  apiAliasKey           = new MappedValue("9B38D70605A813B17444C9B73933477B0A9ED6AF0F6ACFCDE3400AF8F0E0BAF2", (byte) 11, (short)91, FieldKeys.defaults());
    public static final MappedValue  authAliasKey              = new MappedValue("E8987D859DDEB5F47180C90B25EA4999", (byte) 11, (short)92, FieldKeys.defaults());
    public static final MappedValue  cacheTtlKey          = new MappedValue("D9D9744D9D30688F3822DE89448DB09FF7DFCDDEF7092981F8A1C34298817792", (byte) 10, (short)93, FieldKeys.defaults());
    public static final MappedValue  cacheKeyKey          = new MappedValue("EB835227D3A543FAE9011E96558DA5D574F0CF74C6E2A273FF7F2E1F2BADB61D", (byte) 11, (short)94, FieldKeys.defaults());
    public static final MappedValue  maxAgeKey                = new MappedValue("108EB5B807DC9150D9BF06717763BC90BC5FEB4588DE01F54307A994E1212C29", (byte) 10, (short)100, FieldKeys.defaults());
    public static final MappedValue  dataUrlKey           = new MappedValue("1396093A34EACF198CD203EE739E792363924B2F060BA1EBD2A1AC7F5E6D1470", (byte) 11, (short)110, FieldKeys.defaults());
    public static final MappedValue  dataPathKey            = new MappedValue("3443495E4E173F5A925FAAB4C4B0BAB8", (byte) 11, (short)111, FieldKeys.defaults());
    public static final MappedValue  debugAllKey                 = new MappedValue("5BA11E1EBDD8E1A08039D7F082A8791003F9A11B414E438053B4E454F0BC498B", (byte) 2, (short)112, FieldKeys.defaults());
    public static final MappedValue  logTagKey          = new MappedValue("AE60C9E4C5755E43C67C3B9A0D20A88A", (byte) 11, (short)120, FieldKeys.defaults());
    public static final MappedValue  retryCountKey                = new MappedValue("4DD558A4688E39FF890C77F7D5A7900A", (byte) 8, (short)121, FieldKeys.defaults());
    public static final MappedValue  traceIdKey           = new MappedValue("404505885E31DC1728084F8866898C4F", (byte) 11, (short)131, FieldKeys.defaults());
    public static final MappedValue  spanIdKey            = new MappedValue("602F9532956B70D8B7F612AA70D7438E", (byte) 11, (short)132, FieldKeys.defaults());
    public static final MappedValue  spanKindKey          = new MappedValue("AF8315BA003CCC08A6F7DB3D7C46FD79", (byte) 11, (short)133, FieldKeys.defaults());
    public static final MappedValue  spanNameKey         = new MappedValue("96634F7F6CB40C24E34CDDDDA66726E27A91C410F750BB563A105924E31F12EF", (byte) 11, (short)134, FieldKeys.defaults());
    public static final MappedValue  spanTagKey          = new MappedValue("4B110D650AFED36977F4FDAAE6FCF6C37882ED801B6D94DF224C53AAC070D9A6", (byte) 11, (short)135, FieldKeys.defaults());
    public static final MappedValue  spanNoteKey          = new MappedValue("8A5D6C5B2EF792AAE7883BB253AC1839A16ED1D7C57225E23552A88E38B8B62F", (byte) 11, (short)136, FieldKeys.defaults());
    public static final MappedValue  spanTypeKey          = new MappedValue("7A873B21D7BE3F86E8E1542C0B29ACD0BF5AAE127A21581C86DA55F763A676DF", (byte) 11, (short)137, FieldKeys.defaults());
    public static final MappedValue  spanLabelKey          = new MappedValue("E0FD370806541772117800CE0AC4C576", (byte) 11, (short)138, FieldKeys.defaults());
    public static final MappedValue  extraTagKey           = new MappedValue("16D3E82AEF53EEFC85A9E9DBA7868C40", (byte) 11, (short)200, FieldKeys.defaults());
    /**
     * Type code 15 is TType.LIST. The entry says nothing about elements: the writer puts
     * TType.STRING in the TList header it emits, and the reader calls readString once for each
     * element counted in the header it reads.
     */
    public static final MappedValue  extraListKey           = new MappedValue("10CAC53F2E68C53E97DC8326CAFE1329A44EB2BB3D8E1DC712567B8FD394A15C", (byte) 15, (short)201, FieldKeys.defaults());
    public static final MappedValue  sourceUrlKey                = new MappedValue("F18CB538DEF75DB04A782D349176AF0E9501A557AB5EE7FADF572C88E13C30C6", (byte) 11, (short)210, FieldKeys.defaults());
    public static final MappedValue  sourceKeyKey                 = new MappedValue("F5D28E1F7826701B0A676792C0D1C9EF", (byte) 11, (short)220, FieldKeys.defaults());
    public static final MappedValue  targetUrlKey          = new MappedValue("C070318DD1F907815B0C7BE139486086", (byte) 11, (short)230, FieldKeys.defaults());
    public static final MappedValue  targetKeyKey           = new MappedValue("78983864D39A1C67BC17700B33EDA89757F442448FCDFDB1C6F15E7D17BE6530", (byte) 11, (short)240, FieldKeys.defaults());
    public static final MappedValue  clientIdKey           = new MappedValue("CF99F9A19EC5391887BB0C441B46C3F04079F0B5C35AF3FAD0BB741FD10460A3", (byte) 11, (short)241, FieldKeys.defaults());
    public static final MappedValue  clientSecretKey            = new MappedValue("480B9F79E7793A9BC396A90C60B0376F670ACE96C14714F5263E6CA00D42C827", (byte) 11, (short)242, FieldKeys.defaults());
    public static final MappedValue  deviceIdKey        = new MappedValue("3326B1C678AF8FD9F3F26D8FB5B99472B0A74DA2C6906B9C9B715A721D9EA287", (byte) 11, (short)250, FieldKeys.defaults());
    public static final MappedValue  deviceTokenKey          = new MappedValue("084B2DACA26B173962E512154A1A01F95C07B086EC5E2DA6C86D130F8DBA0B54", (byte) 11, (short)251, FieldKeys.defaults());
    public static final MappedValue  sessionIdKey        = new MappedValue("6E52AF2B128EE28C51343DFF4AE74084E53F651D68A53BCDF54401B343CB2ADB", (byte) 11, (short)260, FieldKeys.defaults());
    /**
     * Declaration order here does not follow id order: this entry has id 160 and the next one 170,
     * both below the 200-range entries declared above them. Neither the reader's switch nor the
     * JSON lookups depend on declaration order, only on the id, the type code and the getValue()
     * result.
     */
    public static final MappedValue  sessionTokenKey              = new MappedValue("E16EFEB30DCD0AC1E033932598D168E94075AF3EC67FB8A6700AE45E7B5004C9", (byte) 11, (short)160, FieldKeys.defaults());
    public static final MappedValue  profileIdKey       = new MappedValue("67198388E879F3BA775716563E1E243F5C8203A3CBF29CAE0FE4859EDF46EC20", (byte) 11, (short)170, FieldKeys.defaults());

    /**
     * Holds one flag per primitive field: 0 enabled, 1 intervalMs, 2 active, 3 debug, 4 refreshMs,
     * 5 syncEnabled, 6 verbose, 7 retryEnabled, 8 pageTtlMs, 9 evictMs, 10 flushMs, 11 maxBytes,
     * 12 compress, 13 timeoutMs, 14 retries, 15 warmMs, 16 staleMs, 17 pollMs, 18 batchMs, 19
     * jitterMs, 20 cacheTtlMs, 21 maxAgeMs, 22 debugAll, 23 retryCount. A flag turns true when a
     * reader supplies that field. Constructor defaults leave every flag false, so the size 24 must
     * grow with any new primitive field.
     */
    private boolean[]               presenceBits              = new boolean[24];
    /**
     * Primitive fields cannot be null, so their presence lives in presenceBits, and both writers
     * emit them whatever that array says.
     */
    private boolean                 enabled;
    private long                    intervalMs;
    /**
     * Reference fields use null to mean absent. The has methods test for null, both writers skip
     * null fields, and the copy constructor and isEqualTo treat two nulls as a match.
     */
    private String                  label;
    private boolean                 active;
    private boolean                 debug;
    private String                  tag;
    private String                  hostUrl;
    private String                  apiUrl;
    private String                  authToken;
    private String                  cachePath;
    private long                    refreshMs;
    private boolean                 syncEnabled;
    private String                  secondaryLabel;
    private String                  extraText;
    private boolean                 verbose;
    private boolean                 retryEnabled;
    private String                  region;
    private String                  locale;
    private String                  zone;
    private String                  regionCode;
    private String                  bucket;
    private String                  pageNameFallback;
    private long                    pageTtlMs;
    private String                  pageName;
    private long                    evictMs;
    private long                    flushMs;
    private String                  statsKey;
    private String                  regionName;
    private String                  bucketKeyName;
    private String                  bucketName;
    private long                    maxBytes;
    private boolean                 compress;
    private long                    timeoutMs;
    /**
     * One of the two int fields. The constructor gives it 10, the Thrift reader accepts it only as
     * type 8 under id 56, and presence slot 14 records a read.
     */
    private int                     retries;
    private String                  keyPrefix;
    private long                    warmMs;
    private long                    staleMs;
    private String                  pollName;
    private long                    pollMs;
    private long                    batchMs;
    private long                    jitterMs;
    private String                  hostAlias;
    private String                  apiAlias;
    private String                  authAlias;
    private long                    cacheTtlMs;
    private String                  cacheKey;
    private long                    maxAgeMs;
    private String                  dataUrl;
    private String                  dataPath;
    private boolean                 debugAll;
    private String                  logTag;
    /**
     * The only primitive field the no-argument constructor leaves at Java's default, so a new
     * instance holds 0 here and both writers still emit that 0.
     */
    private int                     retryCount;
    private String                  traceId;
    private String                  spanId;
    private String                  spanKind;
    private String                  spanName;
    private String                  spanTag;
    private String                  spanNote;
    private String                  spanType;
    private String                  spanLabel;
    private String                  extraTag;
    /**
     * Null when absent. An empty Vector counts as present, so it is written as a zero-length list
     * and compares unequal to null.
     */
    private Vector<String>          extraList;
    private String                  sourceUrl;
    private String                  sourceKey;
    private String                  targetUrl;
    private String                  targetKey;
    private String                  clientId;
    private String                  clientSecret;
    private String                  deviceId;
    private String                  deviceToken;
    private String                  sessionId;
    private String                  sessionToken;
    private String                  profileId;

    /**
     * Seeds every primitive field except retryCount with a fixed number, and eleven string fields
     * with the getValue() of their private default entries: the ten 1000-range fields plus
     * keyPrefix. The remaining strings and extraList stay null. The presence flags stay false, so
     * a true flag can only come from a reader or from an explicit setXIsSet call.
     */
    public AdConfig() {
        // debug and debugAll are set to false explicitly, the same value Java would give them,
        // while retryCount is not assigned at all and stays 0.
        this.enabled = true;
        this.intervalMs = 3600000L;
        this.active = true;
        this.debug = false;
        // Takes the initial string from the private default entry rather than from a literal. If
        // getValue() returns non-null, hasHostUrl is already true on a new instance, and both
        // writers emit this field without any read having taken place.
        this.hostUrl = hostUrlDefault.getValue();
        this.apiUrl = apiUrlDefault.getValue();
        this.authToken = authTokenDefault.getValue();
        this.cachePath = cachePathDefault.getValue();
        this.refreshMs = 1800000L;
        this.syncEnabled = true;
        this.verbose = true;
        this.retryEnabled = true;
        this.region = regionDefault.getValue();
        this.locale = localeDefault.getValue();
        this.zone = zoneDefault.getValue();
        this.regionCode = regionCodeDefault.getValue();
        this.bucket = bucketDefault.getValue();
        this.pageNameFallback = pageNameFallbackDefault.getValue();
        this.pageTtlMs = 3600000L;
        this.evictMs = 3600000L;
        this.flushMs = 3600000L;
        // These numbers apply only until a reader finds the field. For example, a Thrift input
        // carrying id 53 as type 10 replaces this 3600000 with the value read and sets presence
        // slot 11, while an input without id 53 leaves 3600000 in place.
        this.maxBytes = 3600000L;
        this.compress = true;
        this.timeoutMs = 3600000L;
        // retries starts at 10 and is written with writeI32 under id 56. A Thrift input that sends
        // id 56 as type 10 instead fails the reader's type test, is skipped, and leaves this 10 in
        // place.
        this.retries = 10;
        this.keyPrefix = keyPrefixDefault.getValue();
        this.warmMs = 3600000L;
        this.staleMs = 3600000L;
        this.pollMs = 30000L;
        this.batchMs = 600000L;
        this.jitterMs = 2000L;
        this.cacheTtlMs = 3600000L;
        this.maxAgeMs = 3600000L;
        this.debugAll = false;
    }

    /**
     * Copy constructor. Primitive values and presence flags are copied as they are. Each reference
     * field is copied only when other's has method is true, and is otherwise left null, which
     * matches other. Strings are shared, while extraList gets a new Vector. The no-argument
     * constructor is not run, so no defaults are applied here, and a null other throws
     * NullPointerException at the first field access.
     */
    public AdConfig(final AdConfig other) {
        // Copies other.presenceBits.length entries into this object's array. Both arrays come from
        // the same 24-slot field initialiser, so the lengths always agree and the whole array is
        // duplicated.
        System.arraycopy(other.presenceBits, 0, this.presenceBits, 0, other.presenceBits.length);
        this.enabled = other.enabled;
        this.intervalMs = other.intervalMs;
        // A null source leaves this.label at its initial null, so for string fields the result is
        // the same as a plain assignment. The guarded form lets each reference field follow the
        // single has-method rule.
        if (other.hasLabel()) {
            this.label = other.label;
        }
        this.active = other.active;
        this.debug = other.debug;
        if (other.hasTag()) {
            this.tag = other.tag;
        }
        if (other.hasHostUrl()) {
            this.hostUrl = other.hostUrl;
        }
        if (other.hasApiUrl()) {
            this.apiUrl = other.apiUrl;
        }
        if (other.hasAuthToken()) {
            this.authToken = other.authToken;
        }
        if (other.hasCachePath()) {
            this.cachePath = other.cachePath;
        }
        this.refreshMs = other.refreshMs;
        this.syncEnabled = other.syncEnabled;
        if (other.hasSecondaryLabel()) {
            this.secondaryLabel = other.secondaryLabel;
        }
        if (other.hasExtraText()) {
            this.extraText = other.extraText;
        }
        this.verbose = other.verbose;
        this.retryEnabled = other.retryEnabled;
        if (other.hasRegion()) {
            this.region = other.region;
        }
        if (other.hasLocale()) {
            this.locale = other.locale;
        }
        if (other.hasZone()) {
            this.zone = other.zone;
        }
        if (other.hasRegionCode()) {
            this.regionCode = other.regionCode;
        }
        if (other.hasBucket()) {
            this.bucket = other.bucket;
        }
        if (other.hasPageNameFallback()) {
            this.pageNameFallback = other.pageNameFallback;
        }
        this.pageTtlMs = other.pageTtlMs;
        if (other.hasPageName()) {
            this.pageName = other.pageName;
        }
        this.evictMs = other.evictMs;
        this.flushMs = other.flushMs;
        if (other.hasStatsKey()) {
            this.statsKey = other.statsKey;
        }
        if (other.hasRegionName()) {
            this.regionName = other.regionName;
        }
        if (other.hasBucketKeyName()) {
            this.bucketKeyName = other.bucketKeyName;
        }
        if (other.hasBucketName()) {
            this.bucketName = other.bucketName;
        }
        this.maxBytes = other.maxBytes;
        this.compress = other.compress;
        this.timeoutMs = other.timeoutMs;
        this.retries = other.retries;
        if (other.hasKeyPrefix()) {
            this.keyPrefix = other.keyPrefix;
        }
        this.warmMs = other.warmMs;
        this.staleMs = other.staleMs;
        if (other.hasPollName()) {
            this.pollName = other.pollName;
        }
        this.pollMs = other.pollMs;
        this.batchMs = other.batchMs;
        this.jitterMs = other.jitterMs;
        if (other.hasHostAlias()) {
            this.hostAlias = other.hostAlias;
        }
        if (other.hasApiAlias()) {
            this.apiAlias = other.apiAlias;
        }
        if (other.hasAuthAlias()) {
            this.authAlias = other.authAlias;
        }
        this.cacheTtlMs = other.cacheTtlMs;
        if (other.hasCacheKey()) {
            this.cacheKey = other.cacheKey;
        }
        this.maxAgeMs = other.maxAgeMs;
        if (other.hasDataUrl()) {
            this.dataUrl = other.dataUrl;
        }
        if (other.hasDataPath()) {
            this.dataPath = other.dataPath;
        }
        this.debugAll = other.debugAll;
        if (other.hasLogTag()) {
            this.logTag = other.logTag;
        }
        this.retryCount = other.retryCount;
        if (other.hasTraceId()) {
            this.traceId = other.traceId;
        }
        if (other.hasSpanId()) {
            this.spanId = other.spanId;
        }
        if (other.hasSpanKind()) {
            this.spanKind = other.spanKind;
        }
        if (other.hasSpanName()) {
            this.spanName = other.spanName;
        }
        if (other.hasSpanTag()) {
            this.spanTag = other.spanTag;
        }
        if (other.hasSpanNote()) {
            this.spanNote = other.spanNote;
        }
        if (other.hasSpanType()) {
            this.spanType = other.spanType;
        }
        if (other.hasSpanLabel()) {
            this.spanLabel = other.spanLabel;
        }
        if (other.hasExtraTag()) {
            this.extraTag = other.extraTag;
        }
        // A non-null list is copied element by element into a fresh Vector. Adding or removing
        // entries on either object later does not affect the other, although both hold the same
        // String objects. Example: an other.extraList of [a, b] gives a new two-element Vector [a,
        // b], while a null list leaves this one null.
        if (other.hasExtraList()) {
            final Vector<String> _list = new Vector<String>();
            final Enumeration<String> _iter = other.extraList.elements();
            while (_iter.hasMoreElements()) {
                _list.addElement(_iter.nextElement());
            }
            this.extraList = _list;
        }
        if (other.hasSourceUrl()) {
            this.sourceUrl = other.sourceUrl;
        }
        if (other.hasSourceKey()) {
            this.sourceKey = other.sourceKey;
        }
        if (other.hasTargetUrl()) {
            this.targetUrl = other.targetUrl;
        }
        if (other.hasTargetKey()) {
            this.targetKey = other.targetKey;
        }
        if (other.hasClientId()) {
            this.clientId = other.clientId;
        }
        if (other.hasClientSecret()) {
            this.clientSecret = other.clientSecret;
        }
        if (other.hasDeviceId()) {
            this.deviceId = other.deviceId;
        }
        if (other.hasDeviceToken()) {
            this.deviceToken = other.deviceToken;
        }
        if (other.hasSessionId()) {
            this.sessionId = other.sessionId;
        }
        if (other.hasSessionToken()) {
            this.sessionToken = other.sessionToken;
        }
        if (other.hasProfileId()) {
            this.profileId = other.profileId;
        }
    }

    /**
     * Writes slot 0 of presenceBits. Each setXIsSet method below writes one fixed slot, from 0
     * here up to 23 for retryCount. The readers call the matching setter with true right after
     * they store a primitive value, and only a call with false clears a slot.
     */
    public void setEnabledIsSet(final boolean value) {
        presenceBits[0] = value;
    }

    public void setIntervalMsIsSet(final boolean value) {
        presenceBits[1] = value;
    }

    public void setActiveIsSet(final boolean value) {
        presenceBits[2] = value;
    }

    public void setDebugIsSet(final boolean value) {
        presenceBits[3] = value;
    }

    /**
     * refreshMs takes slot 4 although its Thrift id is 10: slots follow the order in which the
     * primitive fields are declared, not their ids.
     */
    public void setRefreshMsIsSet(final boolean value) {
        presenceBits[4] = value;
    }

    public void setSyncEnabledIsSet(final boolean value) {
        presenceBits[5] = value;
    }

    public void setVerboseIsSet(final boolean value) {
        presenceBits[6] = value;
    }

    public void setRetryEnabledIsSet(final boolean value) {
        presenceBits[7] = value;
    }

    public void setPageTtlMsIsSet(final boolean value) {
        presenceBits[8] = value;
    }

    public void setEvictMsIsSet(final boolean value) {
        presenceBits[9] = value;
    }

    public void setFlushMsIsSet(final boolean value) {
        presenceBits[10] = value;
    }

    public void setMaxBytesIsSet(final boolean value) {
        presenceBits[11] = value;
    }

    public void setCompressIsSet(final boolean value) {
        presenceBits[12] = value;
    }

    public void setTimeoutMsIsSet(final boolean value) {
        presenceBits[13] = value;
    }

    /**
     * Slot 14 belongs to retries, id 56, one of the two int fields. The other one, retryCount,
     * takes the last slot, 23.
     */
    public void setRetriesIsSet(final boolean value) {
        presenceBits[14] = value;
    }

    public void setWarmMsIsSet(final boolean value) {
        presenceBits[15] = value;
    }

    public void setStaleMsIsSet(final boolean value) {
        presenceBits[16] = value;
    }

    public void setPollMsIsSet(final boolean value) {
        presenceBits[17] = value;
    }

    public void setBatchMsIsSet(final boolean value) {
        presenceBits[18] = value;
    }

    public void setJitterMsIsSet(final boolean value) {
        presenceBits[19] = value;
    }

    public void setCacheTtlMsIsSet(final boolean value) {
        presenceBits[20] = value;
    }

    public void setMaxAgeMsIsSet(final boolean value) {
        presenceBits[21] = value;
    }

    public void setDebugAllIsSet(final boolean value) {
        presenceBits[22] = value;
    }

    /**
     * Slot 23 is the last index of the 24-slot array. A new primitive field needs the array
     * enlarged before a setter for slot 24 is added, or that setter would throw
     * ArrayIndexOutOfBoundsException.
     */
    public void setRetryCountIsSet(final boolean value) {
        presenceBits[23] = value;
    }

    /**
     * Returns the current value whatever its source: the constructor's true, a value read, or a
     * value copied. The presence flag is not consulted.
     */
    public boolean isEnabled() {
        return this.enabled;
    }

    /**
     * Returns the stored long without conversion: 3600000 on a new instance, or whatever a reader
     * last stored.
     */
    public long getInterval() {
        return this.intervalMs;
    }

    public String getLabel() {
        return this.label;
    }

    public boolean isActive() {
        return this.active;
    }

    /**
     * Returns the debug value itself, not presence slot 3. A false result may be the constructor's
     * default or a value that was read as false.
     */
    public boolean isDebugSet() {
        return this.debug;
    }

    public String getTag() {
        return this.tag;
    }

    public String getHostUrl() {
        return this.hostUrl;
    }

    public String getApiUrl() {
        return this.apiUrl;
    }

    public String getAuthToken() {
        return this.authToken;
    }

    public String getCachePath() {
        return this.cachePath;
    }

    public long getRefreshMs() {
        return this.refreshMs;
    }

    public boolean isSyncEnabled() {
        return this.syncEnabled;
    }

    public String getExtraText() {
        return this.extraText;
    }

    /**
     * Like isDebugSet, returns the stored verbose value, true on a new instance, and not presence
     * slot 6.
     */
    public boolean isVerboseSet() {
        return this.verbose;
    }

    public boolean isRetryEnabled() {
        return this.retryEnabled;
    }

    public String getRegion() {
        return this.region;
    }

    public String getLocale() {
        return this.locale;
    }

    public String getZone() {
        return this.zone;
    }

    public String getRegionCode() {
        return this.regionCode;
    }

    public String getBucket() {
        return this.bucket;
    }

    public String getPageNameFallback() {
        return this.pageNameFallback;
    }

    public long getPageTtlMs() {
        return this.pageTtlMs;
    }

    public String getPageName() {
        return this.pageName;
    }

    public long getEvictMs() {
        return this.evictMs;
    }

    public long getFlushMs() {
        return this.flushMs;
    }

    public String getStatsKey() {
        return this.statsKey;
    }

    public String getRegionName() {
        return this.regionName;
    }

    public String getBucketKeyName() {
        return this.bucketKeyName;
    }

    public String getBucketName() {
        return this.bucketName;
    }

    public long getMaxBytes() {
        return this.maxBytes;
    }

    public boolean isCompress() {
        return this.compress;
    }

    public long getTimeoutMs() {
        return this.timeoutMs;
    }

    public int getRetries() {
        return this.retries;
    }

    public String getKeyPrefix() {
        return this.keyPrefix;
    }

    public long getWarmMs() {
        return this.warmMs;
    }

    public long getStaleMs() {
        return this.staleMs;
    }

    public String getPollName() {
        return this.pollName;
    }

    public long getPollMs() {
        return this.pollMs;
    }

    public long getBatchMs() {
        return this.batchMs;
    }

    public long getJitterMs() {
        return this.jitterMs;
    }

    public String getHostAlias() {
        return this.hostAlias;
    }

    public String getApiAlias() {
        return this.apiAlias;
    }

    public String getAuthAlias() {
        return this.authAlias;
    }

    public long getCacheTtlMs() {
        return this.cacheTtlMs;
    }

    public String getCacheKey() {
        return this.cacheKey;
    }

    public long getMaxAgeMs() {
        return this.maxAgeMs;
    }

    public String getDataUrl() {
        return this.dataUrl;
    }

    public String getDataPath() {
        return this.dataPath;
    }

    public boolean isDebugAll() {
        return this.debugAll;
    }

    public String getLogTag() {
        return this.logTag;
    }

    public int getRetryCount() {
        return this.retryCount;
    }

    public String getTraceId() {
        return this.traceId;
    }

    public String getSpanId() {
        return this.spanId;
    }

    public String getSpanKind() {
        return this.spanKind;
    }

    public String getSpanName() {
        return this.spanName;
    }

    public String getSpanTag() {
        return this.spanTag;
    }

    public String getSpanNote() {
        return this.spanNote;
    }

    public String getSpanType() {
        return this.spanType;
    }

    public String getSpanLabel() {
        return this.spanLabel;
    }

    /**
     * Counts list entries and maps an absent list to 0, so callers need not test for null first.
     * Example: null gives 0, an empty Vector also gives 0, and [a, b, c] gives 3. hasExtraList is
     * the only way to tell the first two apart.
     */
    public int getExtraCount() {
        if (this.extraList == null) {
            return 0;
        }
        return this.extraList.size();
    }

    /**
     * Returns the stored Vector itself, not a copy, or null when absent. Changes a caller makes
     * through it show up in this object and in what the writers emit next.
     */
    public Vector<String> getExtraList() {
        return this.extraList;
    }

    public String getSourceUrl() {
        return this.sourceUrl;
    }

    public String getSourceKey() {
        return this.sourceKey;
    }

    public String getTargetUrl() {
        return this.targetUrl;
    }

    public String getTargetKey() {
        return this.targetKey;
    }

    public String getClientId() {
        return this.clientId;
    }

    public String getClientSecret() {
        return this.clientSecret;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public String getDeviceToken() {
        return this.deviceToken;
    }

    public String getSessionId() {
        return this.sessionId;
    }

    public String getSessionToken() {
        return this.sessionToken;
    }

    public String getProfileId() {
        return this.profileId;
    }

    /**
     * Presence test for a string field: any non-null value counts as present, even one of zero
     * length. Each has method below applies this rule to its own field, and the copy constructor
     * and isEqualTo depend on it.
     */
    public boolean hasLabel() {
        return this.label != null;
    }

    public boolean hasTag() {
        return this.tag != null;
    }

    public boolean hasHostUrl() {
        return this.hostUrl != null;
    }

    public boolean hasApiUrl() {
        return this.apiUrl != null;
    }

    public boolean hasAuthToken() {
        return this.authToken != null;
    }

    public boolean hasCachePath() {
        return this.cachePath != null;
    }

    public boolean hasSecondaryLabel() {
        return this.secondaryLabel != null;
    }

    public boolean hasExtraText() {
        return this.extraText != null;
    }

    public boolean hasRegion() {
        return this.region != null;
    }

    public boolean hasLocale() {
        return this.locale != null;
    }

    public boolean hasZone() {
        return this.zone != null;
    }

    public boolean hasRegionCode() {
        return this.regionCode != null;
    }

    public boolean hasBucket() {
        return this.bucket != null;
    }

    public boolean hasPageNameFallback() {
        return this.pageNameFallback != null;
    }

    public boolean hasPageName() {
        return this.pageName != null;
    }

    public boolean hasStatsKey() {
        return this.statsKey != null;
    }

    public boolean hasRegionName() {
        return this.regionName != null;
    }

    public boolean hasBucketKeyName() {
        return this.bucketKeyName != null;
    }

    public boolean hasBucketName() {
        return this.bucketName != null;
    }

    public boolean hasKeyPrefix() {
        return this.keyPrefix != null;
    }

    public boolean hasPollName() {
        return this.pollName != null;
    }

    public boolean hasHostAlias() {
        return this.hostAlias != null;
    }

    public boolean hasApiAlias() {
        return this.apiAlias != null;
    }

    public boolean hasAuthAlias() {
        return this.authAlias != null;
    }

    public boolean hasCacheKey() {
        return this.cacheKey != null;
    }

    public boolean hasDataUrl() {
        return this.dataUrl != null;
    }

    public boolean hasDataPath() {
        return this.dataPath != null;
    }

    public boolean hasLogTag() {
        return this.logTag != null;
    }

    public boolean hasTraceId() {
        return this.traceId != null;
    }

    public boolean hasSpanId() {
        return this.spanId != null;
    }

    public boolean hasSpanKind() {
        return this.spanKind != null;
    }

    public boolean hasSpanName() {
        return this.spanName != null;
    }

    public boolean hasSpanTag() {
        return this.spanTag != null;
    }

    public boolean hasSpanNote() {
        return this.spanNote != null;
    }

    public boolean hasSpanType() {
        return this.spanType != null;
    }

    public boolean hasSpanLabel() {
        return this.spanLabel != null;
    }

    public boolean hasExtraTag() {
        return this.extraTag != null;
    }

    /**
     * The same null test for the list. Both readers assign a new Vector whenever the list field is
     * found, so a list of length 0 in the input still makes this true.
     */
    public boolean hasExtraList() {
        return this.extraList != null;
    }

    public boolean hasSourceUrl() {
        return this.sourceUrl != null;
    }

    public boolean hasSourceKey() {
        return this.sourceKey != null;
    }

    public boolean hasTargetUrl() {
        return this.targetUrl != null;
    }

    public boolean hasTargetKey() {
        return this.targetKey != null;
    }

    public boolean hasClientId() {
        return this.clientId != null;
    }

    public boolean hasClientSecret() {
        return this.clientSecret != null;
    }

    public boolean hasDeviceId() {
        return this.deviceId != null;
    }

    public boolean hasDeviceToken() {
        return this.deviceToken != null;
    }

    public boolean hasSessionId() {
        return this.sessionId != null;
    }

    public boolean hasSessionToken() {
        return this.sessionToken != null;
    }

    public boolean hasProfileId() {
        return this.profileId != null;
    }

    /**
     * Plain assignment with no presence flag, since string presence is the null test. Passing null
     * makes hasRegionName false and drops the field from the output of both writers.
     */
    public void setRegionName(final String regionName) {
        this.regionName = regionName;
    }

    /**
     * Same rule as setRegionName: null removes bucketKeyName from both encodings, and any other
     * value, even one of zero length, is written.
     */
    public void setBucketKeyName(final String bucketKeyName) {
        this.bucketKeyName = bucketKeyName;
    }

    public void setBucketName(final String bucketName) {
        this.bucketName = bucketName;
    }

    /**
     * Has an empty body, so it neither throws nor changes state. Each reader and writer calls it:
     * the Thrift reader after the last field, the JSON reader before reading anything, and both
     * writers before emitting anything.
     */
    public void validate() throws TException {
    }

    /**
     * Reads one Thrift struct into this object by merging. Fields found in the stream overwrite
     * the current values and set their presence flags, while fields not found keep what they held,
     * such as the constructor defaults. Fields may arrive in any order and any number of times,
     * and a repeated id overwrites the earlier value. Failures in the read calls surface as the
     * declared TException.
     */
    @Override
    public void readFrom(final ThriftProtocol p2p) throws TException {
        // Must come before the first readFieldBegin. readStructEnd after the loop closes the same
        // struct, so the two calls bracket every field read.
        p2p.readStructBegin();
        while (true) {
            // Each header comes back as a MappedValue whose kind is the wire type code and whose
            // code is the field id. Only these two members are used here.
            final MappedValue field__ = p2p.readFieldBegin();
            // Type code 0 is TType.STOP, the marker the Thrift writer emits with writeFieldStop.
            // This test is the loop's only exit.
            if (field__.kind == 0) {
                break;
            }
            // a field whose id and type match is consumed here; anything else is skipped below
            handled: {
                // Two kinds of break are used. break handled leaves the labelled block and so
                // bypasses ProtocolUtil.skip and goes straight to readFieldEnd. A plain break
                // inside a case ends only the switch, so control then reaches the skip call.
                switch (field__.code) {
                    case 1: {
                        // Example: id 1 sent as type 2 reads a bool into enabled. Id 1 sent as
                        // type 8 fails this test, so enabled keeps its prior value and slot 0 is
                        // not touched.
                        if (field__.kind == 2) {
                            this.enabled = p2p.readBool();
                            // The flag is set after the value is stored and only on the matching
                            // path, so a field that was skipped never marks itself present.
                            this.setEnabledIsSet(true);
                            break handled;
                        }
                        // This plain break leaves the switch but not the handled block, so a value
                        // with the wrong type is skipped rather than read.
                        break;
                    }
                    case 2: {
                        if (field__.kind == 10) {
                            // readI64 answers type 10, and the value is stored as read, with no
                            // range check.
                            this.intervalMs = p2p.readI64();
                            this.setIntervalMsIsSet(true);
                            break handled;
                        }
                        break;
                    }
                    case 3: {
                        if (field__.kind == 11) {
                            // String fields record presence by being non-null, so no flag setter
                            // is called. The value read replaces any previous one, including a
                            // constructor default.
                            this.label = p2p.readString();
                            break handled;
                        }
                        break;
                    }
                    case 4: {
                        if (field__.kind == 2) {
                            this.active = p2p.readBool();
                            this.setActiveIsSet(true);
                            break handled;
                        }
                        break;
                    }
                    case 5: {
                        if (field__.kind == 2) {
                            this.debug = p2p.readBool();
                            this.setDebugIsSet(true);
                            break handled;
                        }
                        break;
                    }
                    case 6: {
                        if (field__.kind == 11) {
                            this.tag = p2p.readString();
                            break handled;
                        }
                        break;
                    }
                    case 10: {
                        if (field__.kind == 10) {
                            // refreshMs has id 10 but presence slot 4. The setter call, not the
                            // id, picks the slot.
                            this.refreshMs = p2p.readI64();
                            this.setRefreshMsIsSet(true);
                            break handled;
                        }
                        break;
                    }
                    case 11: {
                        if (field__.kind == 2) {
                            this.syncEnabled = p2p.readBool();
                            this.setSyncEnabledIsSet(true);
                            break handled;
                        }
                        break;
                    }
                    case 12: {
                        if (field__.kind == 11) {
                            this.secondaryLabel = p2p.readString();
                            break handled;
                        }
                        break;
                    }
                    case 13: {
                        if (field__.kind == 11) {
                            this.extraText = p2p.readString();
                            break handled;
                        }
                        break;
                    }
                    case 14: {
                        if (field__.kind == 2) {
                            this.verbose = p2p.readBool();
                            this.setVerboseIsSet(true);
                            break handled;
                        }
                        break;
                    }
                    case 15: {
                        if (field__.kind == 2) {
                            this.retryEnabled = p2p.readBool();
                            this.setRetryEnabledIsSet(true);
                            break handled;
                        }
                        break;
                    }
                    case 30: {
                        if (field__.kind == 11) {
                            this.pageName = p2p.readString();
                            break handled;
                        }
                        break;
                    }
                    case 31: {
                        if (field__.kind == 10) {
                            this.evictMs = p2p.readI64();
                            this.setEvictMsIsSet(true);
                            break handled;
                        }
                        break;
                    }
                    case 40: {
                        if (field__.kind == 10) {
                            this.flushMs = p2p.readI64();
                            this.setFlushMsIsSet(true);
                            break handled;
                        }
                        break;
                    }
                    case 41: {
                        if (field__.kind == 11) {
                            this.statsKey = p2p.readString();
                            break handled;
                        }
                        break;
                    }
                    case 50: {
                        if (field__.kind == 11) {
                            this.regionName = p2p.readString();
                            break handled;
                        }
                        break;
                    }
                    case 51: {
                        if (field__.kind == 11) {
                            this.bucketKeyName = p2p.readString();
                            break handled;
                        }
                        break;
                    }
                    case 52: {
                        if (field__.kind == 11) {
                            this.bucketName = p2p.readString();
                            break handled;
                        }
                        break;
                    }
                    case 53: {
                        if (field__.kind == 10) {
                            this.maxBytes = p2p.readI64();
                            this.setMaxBytesIsSet(true);
                            break handled;
                        }
                        break;
                    }
                    case 54: {
                        if (field__.kind == 2) {
                            this.compress = p2p.readBool();
                            this.setCompressIsSet(true);
                            break handled;
                        }
                        break;
                    }
                    case 55: {
                        if (field__.kind == 10) {
                            this.timeoutMs = p2p.readI64();
                            this.setTimeoutMsIsSet(true);
                            break handled;
                        }
                        break;
                    }
                    case 56: {
                        if (field__.kind == 8) {
                            // Reads an i32 for type 8 into the int field. The writer uses writeI32
                            // for the same field, so the width is the same in both directions.
                            this.retries = p2p.readI32();
                            this.setRetriesIsSet(true);
                            break handled;
                        }
                        break;
                    }
                    case 57: {
                        if (field__.kind == 11) {
                            this.keyPrefix = p2p.readString();
                            break handled;
                        }
                        break;
                    }
                    case 70: {
                        if (field__.kind == 10) {
                            this.staleMs = p2p.readI64();
                            this.setStaleMsIsSet(true);
                            break handled;
                        }
                        break;
                    }
                    case 71: {
                        if (field__.kind == 11) {
                            this.pollName = p2p.readString();
                            break handled;
                        }
                        break;
                    }
                    case 80: {
                        if (field__.kind == 10) {
                            this.pollMs = p2p.readI64();
                            this.setPollMsIsSet(true);
                            break handled;
                        }
                        break;
                    }
                    case 81: {
                        if (field__.kind == 10) {
                            this.batchMs = p2p.readI64();
                            this.setBatchMsIsSet(true);
                            break handled;
                        }
                        break;
                    }
                    case 82: {
                        if (field__.kind == 10) {
                            this.jitterMs = p2p.readI64();
                            this.setJitterMsIsSet(true);
                            break handled;
                        }
                        break;
                    }
                    case 90: {
                        if (field__.kind == 11) {
                            this.hostAlias = p2p.readString();
                            break handled;
                        }
                        break;
                    }
                    case 91: {
                        if (field__.kind == 11) {
                            this.apiAlias = p2p.readString();
                            break handled;
                        }
                        break;
                    }
                    case 92: {
                        if (field__.kind == 11) {
                            this.authAlias = p2p.readString();
                            break handled;
                        }
                        break;
                    }
                    case 93: {
                        if (field__.kind == 10) {
                            this.cacheTtlMs = p2p.readI64();
                            this.setCacheTtlMsIsSet(true);
                            break handled;
                        }
                        break;
                    }
                    case 94: {
                        if (field__.kind == 11) {
                            this.cacheKey = p2p.readString();
                            break handled;
                        }
                        break;
                    }
                    case 110: {
                        if (field__.kind == 11) {
                            this.dataUrl = p2p.readString();
                            break handled;
                        }
                        break;
                    }
                    case 111: {
                        if (field__.kind == 11) {
                            this.dataPath = p2p.readString();
                            break handled;
                        }
                        break;
                    }
                    case 112: {
                        // Id 112 as a bool sets debugAll and presence slot 22. A false here
                        // overwrites the constructor's false with the same value but still marks
                        // the field as read.
                        if (field__.kind == 2) {
                            this.debugAll = p2p.readBool();
                            this.setDebugAllIsSet(true);
                            break handled;
                        }
                        break;
                    }
                    case 120: {
                        if (field__.kind == 11) {
                            this.logTag = p2p.readString();
                            break handled;
                        }
                        break;
                    }
                    case 121: {
                        if (field__.kind == 8) {
                            // retryCount is the second int field: type 8 under id 121, presence
                            // slot 23.
                            this.retryCount = p2p.readI32();
                            this.setRetryCountIsSet(true);
                            break handled;
                        }
                        break;
                    }
                    case 131: {
                        if (field__.kind == 11) {
                            this.traceId = p2p.readString();
                            break handled;
                        }
                        break;
                    }
                    case 132: {
                        if (field__.kind == 11) {
                            this.spanId = p2p.readString();
                            break handled;
                        }
                        break;
                    }
                    case 133: {
                        if (field__.kind == 11) {
                            this.spanKind = p2p.readString();
                            break handled;
                        }
                        break;
                    }
                    case 134: {
                        if (field__.kind == 11) {
                            this.spanName = p2p.readString();
                            break handled;
                        }
                        break;
                    }
                    case 135: {
                        if (field__.kind == 11) {
                            this.spanTag = p2p.readString();
                            break handled;
                        }
                        break;
                    }
                    case 136: {
                        if (field__.kind == 11) {
                            this.spanNote = p2p.readString();
                            break handled;
                        }
                        break;
                    }
                    case 137: {
                        if (field__.kind == 11) {
                            this.spanType = p2p.readString();
                            break handled;
                        }
                        break;
                    }
                    case 138: {
                        if (field__.kind == 11) {
                            this.spanLabel = p2p.readString();
                            break handled;
                        }
                        break;
                    }
                    case 200: {
                        if (field__.kind == 11) {
                            this.extraTag = p2p.readString();
                            break handled;
                        }
                        break;
                    }
                    case 201: {
                        if (field__.kind == 15) {
                            // For type 15 the list header gives the element count, exactly that
                            // many readString calls follow, and then readListEnd. Example: a
                            // header with size 3 yields three readString calls and a Vector of
                            // three strings.
                            final TList _list = p2p.readListBegin();
                            // A new Vector sized to the count replaces any earlier list outright
                            // rather than appending to it, so a second occurrence of id 201
                            // discards the elements of the first. A negative size makes this
                            // Vector constructor throw IllegalArgumentException.
                            this.extraList = new Vector<String>(_list.size);
                            for (int _i = 0; _i < _list.size; ++_i) {
                                final String _elem = p2p.readString();
                                this.extraList.addElement(_elem);
                            }
                            // readListEnd must follow the last element and come before the
                            // readFieldEnd at the bottom of the loop.
                            p2p.readListEnd();
                            break handled;
                        }
                        break;
                    }
                    case 240: {
                        if (field__.kind == 11) {
                            this.targetKey = p2p.readString();
                            break handled;
                        }
                        break;
                    }
                    case 241: {
                        if (field__.kind == 11) {
                            this.clientId = p2p.readString();
                            break handled;
                        }
                        break;
                    }
                    case 242: {
                        if (field__.kind == 11) {
                            this.clientSecret = p2p.readString();
                            break handled;
                        }
                        break;
                    }
                    case 250: {
                        if (field__.kind == 11) {
                            this.deviceId = p2p.readString();
                            break handled;
                        }
                        break;
                    }
                    case 251: {
                        if (field__.kind == 11) {
                            this.deviceToken = p2p.readString();
                            break handled;
                        }
                        break;
                    }
                    // Ids from 1000 up are the string fields that the no-argument constructor
                    // seeds. A value read here replaces the seeded string.
                    case 1000: {
                        if (field__.kind == 11) {
                            this.hostUrl = p2p.readString();
                            break handled;
                        }
                        break;
                    }
                    case 1001: {
                        if (field__.kind == 11) {
                            this.apiUrl = p2p.readString();
                            break handled;
                        }
                        break;
                    }
                    case 1002: {
                        if (field__.kind == 11) {
                            this.authToken = p2p.readString();
                            break handled;
                        }
                        break;
                    }
                    case 1003: {
                        if (field__.kind == 11) {
                            this.cachePath = p2p.readString();
                            break handled;
                        }
                        break;
                    }
                    case 1010: {
                        if (field__.kind == 11) {
                            this.region = p2p.readString();
                            break handled;
                        }
                        break;
                    }
                    case 1011: {
                        if (field__.kind == 11) {
                            this.locale = p2p.readString();
                            break handled;
                        }
                        break;
                    }
                    case 1012: {
                        if (field__.kind == 11) {
                            this.zone = p2p.readString();
                            break handled;
                        }
                        break;
                    }
                    case 1013: {
                        if (field__.kind == 11) {
                            this.regionCode = p2p.readString();
                            break handled;
                        }
                        break;
                    }
                    case 1024: {
                        if (field__.kind == 11) {
                            this.bucket = p2p.readString();
                            break handled;
                        }
                        break;
                    }
                    case 1025: {
                        if (field__.kind == 11) {
                            this.pageNameFallback = p2p.readString();
                            break handled;
                        }
                        break;
                    }
                    // Cases 20, 60, 100, 160, 170, 210, 220, 230 and 260 come after the 1000-range
                    // cases. A switch matches by value, so this placement does not change
                    // behaviour.
                    case 20: {
                        if (field__.kind == 10) {
                            this.pageTtlMs = p2p.readI64();
                            this.setPageTtlMsIsSet(true);
                            break handled;
                        }
                        break;
                    }
                    case 60: {
                        if (field__.kind == 10) {
                            this.warmMs = p2p.readI64();
                            this.setWarmMsIsSet(true);
                            break handled;
                        }
                        break;
                    }
                    case 100: {
                        if (field__.kind == 10) {
                            this.maxAgeMs = p2p.readI64();
                            this.setMaxAgeMsIsSet(true);
                            break handled;
                        }
                        break;
                    }
                    case 160: {
                        if (field__.kind == 11) {
                            this.sessionToken = p2p.readString();
                            break handled;
                        }
                        break;
                    }
                    case 170: {
                        if (field__.kind == 11) {
                            this.profileId = p2p.readString();
                            break handled;
                        }
                        break;
                    }
                    case 210: {
                        if (field__.kind == 11) {
                            this.sourceUrl = p2p.readString();
                            break handled;
                        }
                        break;
                    }
                    case 220: {
                        if (field__.kind == 11) {
                            this.sourceKey = p2p.readString();
                            break handled;
                        }
                        break;
                    }
                    case 230: {
                        if (field__.kind == 11) {
                            this.targetUrl = p2p.readString();
                            break handled;
                        }
                        break;
                    }
                    case 260: {
                        if (field__.kind == 11) {
                            this.sessionId = p2p.readString();
                            break handled;
                        }
                        break;
                    }
                    // Unknown ids land here and fall through to the skip call, so a stream
                    // carrying fields this class does not know still reads. Their values are not
                    // kept, so writing the object back out does not reproduce them.
                    default: {
                        break;
                    }
                }
                // Reached for unknown ids and for known ids with the wrong type code.
                // ProtocolUtil.skip receives the protocol and the wire type code, and this field's
                // value is not stored anywhere.
                ProtocolUtil.skip(p2p, field__.kind);
            }
            // Runs after both the read path and the skip path, so every readFieldBegin that did
            // not return STOP is paired with exactly one readFieldEnd.
            p2p.readFieldEnd();
        }
        p2p.readStructEnd();
        // Runs once the whole struct has been consumed, so validate sees the merged state of every
        // field read together with the values that were already in place.
        this.validate();
    }

    /**
     * Merges a JSONObject into this object. For each field it looks up the property named by that
     * field's key entry getValue(), and only a property present in the object changes the field.
     * Absent properties leave the current values in place, including constructor defaults.
     * Primitive fields that are found also set their presence flags, and any exception raised
     * while reading comes out as a TException.
     */
    @Override
    public void readFrom(final JSONObject jso) throws TException {
        // validate runs before any property is read here, whereas the Thrift reader runs it after
        // reading. It sees the state as it was before this call.
        this.validate();
        try {
            // has is tested first because the opt methods return a fallback for a missing key.
            // Without this test, a missing property would overwrite the current value with that
            // fallback, such as false or 0, and set the flag as well.
            if (jso.has(AdConfig.enabledKey.getValue())) {
                // optBoolean yields false for a value it cannot read as a boolean. A property
                // holding a number therefore sets enabled to false and still marks slot 0 as
                // present.
                this.enabled = jso.optBoolean(AdConfig.enabledKey.getValue());
                this.setEnabledIsSet(true);
            }
            if (jso.has(AdConfig.intervalKey.getValue())) {
                // optLong returns 0 for a value it cannot convert to a number, and the flag is
                // still set. A fractional number loses its fraction, so 2.7 is stored as 2.
                this.intervalMs = jso.optLong(AdConfig.intervalKey.getValue());
                this.setIntervalMsIsSet(true);
            }
            if (jso.has(AdConfig.labelKey.getValue())) {
                // optString returns the value's text form, so a number such as 42 is stored as the
                // string 42. Whether the property is present, not its type, decides whether the
                // field changes.
                this.label = jso.optString(AdConfig.labelKey.getValue());
            }
            if (jso.has(AdConfig.activeKey.getValue())) {
                this.active = jso.optBoolean(AdConfig.activeKey.getValue());
                this.setActiveIsSet(true);
            }
            if (jso.has(AdConfig.debugKey.getValue())) {
                this.debug = jso.optBoolean(AdConfig.debugKey.getValue());
                this.setDebugIsSet(true);
            }
            if (jso.has(AdConfig.tagKey.getValue())) {
                this.tag = jso.optString(AdConfig.tagKey.getValue());
            }
            if (jso.has(AdConfig.refreshKey.getValue())) {
                this.refreshMs = jso.optLong(AdConfig.refreshKey.getValue());
                this.setRefreshMsIsSet(true);
            }
            if (jso.has(AdConfig.syncEnabledKey.getValue())) {
                this.syncEnabled = jso.optBoolean(AdConfig.syncEnabledKey.getValue());
                this.setSyncEnabledIsSet(true);
            }
            if (jso.has(AdConfig.secondaryLabelKey.getValue())) {
                this.secondaryLabel = jso.optString(AdConfig.secondaryLabelKey.getValue());
            }
            if (jso.has(AdConfig.extraTextKey.getValue())) {
                this.extraText = jso.optString(AdConfig.extraTextKey.getValue());
            }
            if (jso.has(AdConfig.verboseKey.getValue())) {
                this.verbose = jso.optBoolean(AdConfig.verboseKey.getValue());
                this.setVerboseIsSet(true);
            }
            if (jso.has(AdConfig.retryEnabledKey.getValue())) {
                this.retryEnabled = jso.optBoolean(AdConfig.retryEnabledKey.getValue());
                this.setRetryEnabledIsSet(true);
            }
            if (jso.has(AdConfig.pageTtlKey.getValue())) {
                this.pageTtlMs = jso.optLong(AdConfig.pageTtlKey.getValue());
                this.setPageTtlMsIsSet(true);
            }
            if (jso.has(AdConfig.pageNameKey.getValue())) {
                this.pageName = jso.optString(AdConfig.pageNameKey.getValue());
            }
            if (jso.has(AdConfig.evictKey.getValue())) {
                this.evictMs = jso.optLong(AdConfig.evictKey.getValue());
                this.setEvictMsIsSet(true);
            }
            if (jso.has(AdConfig.flushKey.getValue())) {
                this.flushMs = jso.optLong(AdConfig.flushKey.getValue());
                this.setFlushMsIsSet(true);
            }
            if (jso.has(AdConfig.statsKeyKey.getValue())) {
                this.statsKey = jso.optString(AdConfig.statsKeyKey.getValue());
            }
            if (jso.has(AdConfig.regionNameKey.getValue())) {
                this.regionName = jso.optString(AdConfig.regionNameKey.getValue());
            }
            if (jso.has(AdConfig.bucketKeyNameKey.getValue())) {
                this.bucketKeyName = jso.optString(AdConfig.bucketKeyNameKey.getValue());
            }
            if (jso.has(AdConfig.bucketNameKey.getValue())) {
                this.bucketName = jso.optString(AdConfig.bucketNameKey.getValue());
            }
            if (jso.has(AdConfig.maxBytesKey.getValue())) {
                this.maxBytes = jso.optLong(AdConfig.maxBytesKey.getValue());
                this.setMaxBytesIsSet(true);
            }
            if (jso.has(AdConfig.compressKey.getValue())) {
                this.compress = jso.optBoolean(AdConfig.compressKey.getValue());
                this.setCompressIsSet(true);
            }
            if (jso.has(AdConfig.timeoutKey.getValue())) {
                this.timeoutMs = jso.optLong(AdConfig.timeoutKey.getValue());
                this.setTimeoutMsIsSet(true);
            }
            if (jso.has(AdConfig.retriesKey.getValue())) {
                // optInt converts a number to int, so 3.9 is stored as 3. The writers then emit
                // the field with writeI32 or put it as an int.
                this.retries = jso.optInt(AdConfig.retriesKey.getValue());
                this.setRetriesIsSet(true);
            }
            if (jso.has(AdConfig.keyPrefixKey.getValue())) {
                this.keyPrefix = jso.optString(AdConfig.keyPrefixKey.getValue());
            }
            if (jso.has(AdConfig.warmKey.getValue())) {
                this.warmMs = jso.optLong(AdConfig.warmKey.getValue());
                this.setWarmMsIsSet(true);
            }
            if (jso.has(AdConfig.staleKey.getValue())) {
                this.staleMs = jso.optLong(AdConfig.staleKey.getValue());
                this.setStaleMsIsSet(true);
            }
            if (jso.has(AdConfig.pollNameKey.getValue())) {
                this.pollName = jso.optString(AdConfig.pollNameKey.getValue());
            }
            if (jso.has(AdConfig.pollKey.getValue())) {
                this.pollMs = jso.optLong(AdConfig.pollKey.getValue());
                this.setPollMsIsSet(true);
            }
            if (jso.has(AdConfig.batchKey.getValue())) {
                this.batchMs = jso.optLong(AdConfig.batchKey.getValue());
                this.setBatchMsIsSet(true);
            }
            if (jso.has(AdConfig.jitterKey.getValue())) {
                this.jitterMs = jso.optLong(AdConfig.jitterKey.getValue());
                this.setJitterMsIsSet(true);
            }
            if (jso.has(AdConfig.hostAliasKey.getValue())) {
                this.hostAlias = jso.optString(AdConfig.hostAliasKey.getValue());
            }
            if (jso.has(AdConfig.apiAliasKey.getValue())) {
                this.apiAlias = jso.optString(AdConfig.apiAliasKey.getValue());
            }
            if (jso.has(AdConfig.authAliasKey.getValue())) {
                this.authAlias = jso.optString(AdConfig.authAliasKey.getValue());
            }
            if (jso.has(AdConfig.cacheTtlKey.getValue())) {
                this.cacheTtlMs = jso.optLong(AdConfig.cacheTtlKey.getValue());
                this.setCacheTtlMsIsSet(true);
            }
            if (jso.has(AdConfig.cacheKeyKey.getValue())) {
                this.cacheKey = jso.optString(AdConfig.cacheKeyKey.getValue());
            }
            if (jso.has(AdConfig.maxAgeKey.getValue())) {
                this.maxAgeMs = jso.optLong(AdConfig.maxAgeKey.getValue());
                this.setMaxAgeMsIsSet(true);
            }
            if (jso.has(AdConfig.dataUrlKey.getValue())) {
                this.dataUrl = jso.optString(AdConfig.dataUrlKey.getValue());
            }
            if (jso.has(AdConfig.dataPathKey.getValue())) {
                this.dataPath = jso.optString(AdConfig.dataPathKey.getValue());
            }
            if (jso.has(AdConfig.debugAllKey.getValue())) {
                this.debugAll = jso.optBoolean(AdConfig.debugAllKey.getValue());
                this.setDebugAllIsSet(true);
            }
            if (jso.has(AdConfig.logTagKey.getValue())) {
                this.logTag = jso.optString(AdConfig.logTagKey.getValue());
            }
            if (jso.has(AdConfig.retryCountKey.getValue())) {
                this.retryCount = jso.optInt(AdConfig.retryCountKey.getValue());
                this.setRetryCountIsSet(true);
            }
            if (jso.has(AdConfig.traceIdKey.getValue())) {
                this.traceId = jso.optString(AdConfig.traceIdKey.getValue());
            }
            if (jso.has(AdConfig.spanIdKey.getValue())) {
                this.spanId = jso.optString(AdConfig.spanIdKey.getValue());
            }
            if (jso.has(AdConfig.spanKindKey.getValue())) {
                this.spanKind = jso.optString(AdConfig.spanKindKey.getValue());
            }
            if (jso.has(AdConfig.spanNameKey.getValue())) {
                this.spanName = jso.optString(AdConfig.spanNameKey.getValue());
            }
            if (jso.has(AdConfig.spanTagKey.getValue())) {
                this.spanTag = jso.optString(AdConfig.spanTagKey.getValue());
            }
            if (jso.has(AdConfig.spanNoteKey.getValue())) {
                this.spanNote = jso.optString(AdConfig.spanNoteKey.getValue());
            }
            if (jso.has(AdConfig.spanTypeKey.getValue())) {
                this.spanType = jso.optString(AdConfig.spanTypeKey.getValue());
            }
            if (jso.has(AdConfig.spanLabelKey.getValue())) {
                this.spanLabel = jso.optString(AdConfig.spanLabelKey.getValue());
            }
            // sessionToken and profileId are read ahead of extraTag, in the same place they take
            // in both writers. The order of these checks does not affect the result, since each
            // one touches only its own field.
            if (jso.has(AdConfig.sessionTokenKey.getValue())) {
                this.sessionToken = jso.optString(AdConfig.sessionTokenKey.getValue());
            }
            if (jso.has(AdConfig.profileIdKey.getValue())) {
                this.profileId = jso.optString(AdConfig.profileIdKey.getValue());
            }
            if (jso.has(AdConfig.extraTagKey.getValue())) {
                this.extraTag = jso.optString(AdConfig.extraTagKey.getValue());
            }
            if (jso.has(AdConfig.extraListKey.getValue())) {
                // optJSONArray returns null when the property is not an array. jlist.length() then
                // throws NullPointerException, which the catch below turns into a TException,
                // while the fields handled earlier in this method stay assigned.
                final JSONArray jlist = jso.optJSONArray(AdConfig.extraListKey.getValue());
                // The new Vector replaces any existing list rather than extending it. An empty
                // JSON array gives an empty list that is still present.
                final Vector<String> _list = new Vector<String>(jlist.length());
                for (int _i = 0; _i < jlist.length(); ++_i) {
                    // optString on an array index returns the element's text form, so non-string
                    // elements such as numbers are kept as strings.
                    final String _elem = jlist.optString(_i);
                    _list.addElement(_elem);
                }
                this.extraList = _list;
            }
            if (jso.has(AdConfig.sourceUrlKey.getValue())) {
                this.sourceUrl = jso.optString(AdConfig.sourceUrlKey.getValue());
            }
            if (jso.has(AdConfig.sourceKeyKey.getValue())) {
                this.sourceKey = jso.optString(AdConfig.sourceKeyKey.getValue());
            }
            if (jso.has(AdConfig.targetUrlKey.getValue())) {
                this.targetUrl = jso.optString(AdConfig.targetUrlKey.getValue());
            }
            if (jso.has(AdConfig.targetKeyKey.getValue())) {
                this.targetKey = jso.optString(AdConfig.targetKeyKey.getValue());
            }
            if (jso.has(AdConfig.clientIdKey.getValue())) {
                this.clientId = jso.optString(AdConfig.clientIdKey.getValue());
            }
            if (jso.has(AdConfig.clientSecretKey.getValue())) {
                this.clientSecret = jso.optString(AdConfig.clientSecretKey.getValue());
            }
            if (jso.has(AdConfig.deviceIdKey.getValue())) {
                this.deviceId = jso.optString(AdConfig.deviceIdKey.getValue());
            }
            if (jso.has(AdConfig.deviceTokenKey.getValue())) {
                this.deviceToken = jso.optString(AdConfig.deviceTokenKey.getValue());
            }
            if (jso.has(AdConfig.sessionIdKey.getValue())) {
                this.sessionId = jso.optString(AdConfig.sessionIdKey.getValue());
            }
            // The seeded string fields come last. A present property replaces the constructor
            // default, and an absent one leaves it in place.
            if (jso.has(AdConfig.hostUrlKey.getValue())) {
                this.hostUrl = jso.optString(AdConfig.hostUrlKey.getValue());
            }
            if (jso.has(AdConfig.apiUrlKey.getValue())) {
                this.apiUrl = jso.optString(AdConfig.apiUrlKey.getValue());
            }
            if (jso.has(AdConfig.authTokenKey.getValue())) {
                this.authToken = jso.optString(AdConfig.authTokenKey.getValue());
            }
            if (jso.has(AdConfig.cachePathKey.getValue())) {
                this.cachePath = jso.optString(AdConfig.cachePathKey.getValue());
            }
            if (jso.has(AdConfig.regionKey.getValue())) {
                this.region = jso.optString(AdConfig.regionKey.getValue());
            }
            if (jso.has(AdConfig.localeKey.getValue())) {
                this.locale = jso.optString(AdConfig.localeKey.getValue());
            }
            if (jso.has(AdConfig.zoneKey.getValue())) {
                this.zone = jso.optString(AdConfig.zoneKey.getValue());
            }
            if (jso.has(AdConfig.regionCodeKey.getValue())) {
                this.regionCode = jso.optString(AdConfig.regionCodeKey.getValue());
            }
            if (jso.has(AdConfig.bucketKey.getValue())) {
                this.bucket = jso.optString(AdConfig.bucketKey.getValue());
            }
            if (jso.has(AdConfig.pageNameFallbackKey.getValue())) {
                this.pageNameFallback = jso.optString(AdConfig.pageNameFallbackKey.getValue());
            }
        } catch (Exception ex) {
            // Wraps any exception, including runtime ones from the org.json calls, as a
            // TException, so callers handle a single checked type. Fields assigned before the
            // failure stay assigned.
            throw new TException(ex);
        }
    }

    /**
     * Emits the struct. All 24 primitive fields are written every time, whether or not their
     * presence flags are set, while each string field and the list appear only when non-null.
     * Output order follows the sequence of statements rather than the ids, and the reader accepts
     * any order because it matches by id. validate runs before anything is written.
     */
    @Override
    public void writeTo(final ThriftProtocol p2p) throws TException {
        this.validate();
        // Opens the struct. writeStructEnd after the stop marker closes it, and every field sits
        // between the two.
        p2p.writeStructBegin(structDesc);
        // writeFieldBegin takes the whole key entry, the same entry whose type code and id the
        // reader's switch checks, so the header for enabled carries type 2 and id 1. Each field is
        // bracketed by writeFieldBegin and writeFieldEnd.
        p2p.writeFieldBegin(AdConfig.enabledKey);
        p2p.writeBool(this.enabled);
        p2p.writeFieldEnd();
        p2p.writeFieldBegin(AdConfig.intervalKey);
        p2p.writeI64(this.intervalMs);
        p2p.writeFieldEnd();
        // The empty then-branch means nothing is emitted for a null label. The reader then sees no
        // id 3 and leaves its own label as it was.
        if (this.label == null) {
        } else {
            p2p.writeFieldBegin(AdConfig.labelKey);
            p2p.writeString(this.label);
            p2p.writeFieldEnd();
        }
        p2p.writeFieldBegin(AdConfig.activeKey);
        p2p.writeBool(this.active);
        p2p.writeFieldEnd();
        p2p.writeFieldBegin(AdConfig.debugKey);
        p2p.writeBool(this.debug);
        p2p.writeFieldEnd();
        if (this.tag == null) {
        } else {
            p2p.writeFieldBegin(AdConfig.tagKey);
            p2p.writeString(this.tag);
            p2p.writeFieldEnd();
        }
        p2p.writeFieldBegin(AdConfig.refreshKey);
        p2p.writeI64(this.refreshMs);
        p2p.writeFieldEnd();
        p2p.writeFieldBegin(AdConfig.syncEnabledKey);
        p2p.writeBool(this.syncEnabled);
        p2p.writeFieldEnd();
        if (this.secondaryLabel == null) {
        } else {
            p2p.writeFieldBegin(AdConfig.secondaryLabelKey);
            p2p.writeString(this.secondaryLabel);
            p2p.writeFieldEnd();
        }
        if (this.extraText == null) {
        } else {
            p2p.writeFieldBegin(AdConfig.extraTextKey);
            p2p.writeString(this.extraText);
            p2p.writeFieldEnd();
        }
        p2p.writeFieldBegin(AdConfig.verboseKey);
        p2p.writeBool(this.verbose);
        p2p.writeFieldEnd();
        p2p.writeFieldBegin(AdConfig.retryEnabledKey);
        p2p.writeBool(this.retryEnabled);
        p2p.writeFieldEnd();

        // pageTtlMs, id 20, is written here between retryEnabled and pageName rather than in id
        // order. The JSON writer places it the same way.
        p2p.writeFieldBegin(AdConfig.pageTtlKey);
        p2p.writeI64(this.pageTtlMs);
        p2p.writeFieldEnd();
        if (this.pageName == null) {
        } else {
            p2p.writeFieldBegin(AdConfig.pageNameKey);
            p2p.writeString(this.pageName);
            p2p.writeFieldEnd();
        }
        p2p.writeFieldBegin(AdConfig.evictKey);
        p2p.writeI64(this.evictMs);
        p2p.writeFieldEnd();
        p2p.writeFieldBegin(AdConfig.flushKey);
        p2p.writeI64(this.flushMs);
        p2p.writeFieldEnd();
        if (this.statsKey == null) {
        } else {
            p2p.writeFieldBegin(AdConfig.statsKeyKey);
            p2p.writeString(this.statsKey);
            p2p.writeFieldEnd();
        }
        if (this.regionName == null) {
        } else {
            p2p.writeFieldBegin(AdConfig.regionNameKey);
            p2p.writeString(this.regionName);
            p2p.writeFieldEnd();
        }
        if (this.bucketKeyName == null) {
        } else {
            p2p.writeFieldBegin(AdConfig.bucketKeyNameKey);
            p2p.writeString(this.bucketKeyName);
            p2p.writeFieldEnd();
        }
        if (this.bucketName == null) {
        } else {
            p2p.writeFieldBegin(AdConfig.bucketNameKey);
            p2p.writeString(this.bucketName);
            p2p.writeFieldEnd();
        }
        p2p.writeFieldBegin(AdConfig.maxBytesKey);
        p2p.writeI64(this.maxBytes);
        p2p.writeFieldEnd();
        p2p.writeFieldBegin(AdConfig.compressKey);
        p2p.writeBool(this.compress);
        p2p.writeFieldEnd();
        p2p.writeFieldBegin(AdConfig.timeoutKey);
        p2p.writeI64(this.timeoutMs);
        p2p.writeFieldEnd();
        p2p.writeFieldBegin(AdConfig.retriesKey);
        p2p.writeI32(this.retries);
        p2p.writeFieldEnd();
        if (this.keyPrefix == null) {
        } else {
            p2p.writeFieldBegin(AdConfig.keyPrefixKey);
            p2p.writeString(this.keyPrefix);
            p2p.writeFieldEnd();
        }
        p2p.writeFieldBegin(AdConfig.warmKey);
        p2p.writeI64(this.warmMs);
        p2p.writeFieldEnd();
        p2p.writeFieldBegin(AdConfig.staleKey);
        p2p.writeI64(this.staleMs);
        p2p.writeFieldEnd();
        if (this.pollName == null) {
        } else {
            p2p.writeFieldBegin(AdConfig.pollNameKey);
            p2p.writeString(this.pollName);
            p2p.writeFieldEnd();
        }
        p2p.writeFieldBegin(AdConfig.pollKey);
        p2p.writeI64(this.pollMs);
        p2p.writeFieldEnd();
        p2p.writeFieldBegin(AdConfig.batchKey);
        p2p.writeI64(this.batchMs);
        p2p.writeFieldEnd();
        p2p.writeFieldBegin(AdConfig.jitterKey);
        p2p.writeI64(this.jitterMs);
        p2p.writeFieldEnd();
        if (this.hostAlias == null) {
        } else {
            p2p.writeFieldBegin(AdConfig.hostAliasKey);
            p2p.writeString(this.hostAlias);
            p2p.writeFieldEnd();
        }
        if (this.apiAlias == null) {
        } else {
            p2p.writeFieldBegin(AdConfig.apiAliasKey);
            p2p.writeString(this.apiAlias);
            p2p.writeFieldEnd();
        }
        if (this.authAlias == null) {
        } else {
            p2p.writeFieldBegin(AdConfig.authAliasKey);
            p2p.writeString(this.authAlias);
            p2p.writeFieldEnd();
        }
        p2p.writeFieldBegin(AdConfig.cacheTtlKey);
        p2p.writeI64(this.cacheTtlMs);
        p2p.writeFieldEnd();
        if (this.cacheKey == null) {
        } else {
            p2p.writeFieldBegin(AdConfig.cacheKeyKey);
            p2p.writeString(this.cacheKey);
            p2p.writeFieldEnd();
        }
        p2p.writeFieldBegin(AdConfig.maxAgeKey);
        p2p.writeI64(this.maxAgeMs);
        p2p.writeFieldEnd();
        if (this.dataUrl == null) {
        } else {
            p2p.writeFieldBegin(AdConfig.dataUrlKey);
            p2p.writeString(this.dataUrl);
            p2p.writeFieldEnd();
        }
        if (this.dataPath == null) {
        } else {
            p2p.writeFieldBegin(AdConfig.dataPathKey);
            p2p.writeString(this.dataPath);
            p2p.writeFieldEnd();
        }
        p2p.writeFieldBegin(AdConfig.debugAllKey);
        p2p.writeBool(this.debugAll);
        p2p.writeFieldEnd();
        if (this.logTag == null) {
        } else {
            p2p.writeFieldBegin(AdConfig.logTagKey);
            p2p.writeString(this.logTag);
            p2p.writeFieldEnd();
        }
        // retryCount is written even when it holds the 0 that the no-argument constructor leaves,
        // so a reader always receives id 121 and sets its slot 23.
        p2p.writeFieldBegin(AdConfig.retryCountKey);
        p2p.writeI32(this.retryCount);
        p2p.writeFieldEnd();
        if (this.traceId == null) {
        } else {
            p2p.writeFieldBegin(AdConfig.traceIdKey);
            p2p.writeString(this.traceId);
            p2p.writeFieldEnd();
        }
        if (this.spanId == null) {
        } else {
            p2p.writeFieldBegin(AdConfig.spanIdKey);
            p2p.writeString(this.spanId);
            p2p.writeFieldEnd();
        }
        if (this.spanKind == null) {
        } else {
            p2p.writeFieldBegin(AdConfig.spanKindKey);
            p2p.writeString(this.spanKind);
            p2p.writeFieldEnd();
        }
        if (this.spanName == null) {
        } else {
            p2p.writeFieldBegin(AdConfig.spanNameKey);
            p2p.writeString(this.spanName);
            p2p.writeFieldEnd();
        }
        if (this.spanTag == null) {
        } else {
            p2p.writeFieldBegin(AdConfig.spanTagKey);
            p2p.writeString(this.spanTag);
            p2p.writeFieldEnd();
        }
        if (this.spanNote == null) {
        } else {
            p2p.writeFieldBegin(AdConfig.spanNoteKey);
            p2p.writeString(this.spanNote);
            p2p.writeFieldEnd();
        }
        if (this.spanType == null) {
        } else {
            p2p.writeFieldBegin(AdConfig.spanTypeKey);
            p2p.writeString(this.spanType);
            p2p.writeFieldEnd();
        }
        if (this.spanLabel == null) {
        } else {
            p2p.writeFieldBegin(AdConfig.spanLabelKey);
            p2p.writeString(this.spanLabel);
            p2p.writeFieldEnd();
        }
        // sessionToken (id 160) and profileId (id 170) come before extraTag (id 200) here,
        // matching the order in the JSON writer.
        if (this.sessionToken == null) {
        } else {
            p2p.writeFieldBegin(AdConfig.sessionTokenKey);
            p2p.writeString(this.sessionToken);
            p2p.writeFieldEnd();
        }
        if (this.profileId == null) {
        } else {
            p2p.writeFieldBegin(AdConfig.profileIdKey);
            p2p.writeString(this.profileId);
            p2p.writeFieldEnd();
        }
        if (this.extraTag == null) {
        } else {
            p2p.writeFieldBegin(AdConfig.extraTagKey);
            p2p.writeString(this.extraTag);
            p2p.writeFieldEnd();
        }
        // A null list writes no field. An empty Vector writes field 201 with a list header of size
        // 0.
        if (this.extraList == null) {
        } else {
            p2p.writeFieldBegin(AdConfig.extraListKey);
            // The header states TType.STRING and the current size, and that many writeString calls
            // follow. Example: [a, b] gives a STRING header of size 2, then two writeString calls.
            p2p.writeListBegin(new TList(TType.STRING, this.extraList.size()));
            final Enumeration<String> _iter = this.extraList.elements();
            while (_iter.hasMoreElements()) {
                p2p.writeString(_iter.nextElement());
            }
            p2p.writeListEnd();
            p2p.writeFieldEnd();
        }
        if (this.sourceUrl == null) {
        } else {
            p2p.writeFieldBegin(AdConfig.sourceUrlKey);
            p2p.writeString(this.sourceUrl);
            p2p.writeFieldEnd();
        }
        if (this.sourceKey == null) {
        } else {
            p2p.writeFieldBegin(AdConfig.sourceKeyKey);
            p2p.writeString(this.sourceKey);
            p2p.writeFieldEnd();
        }
        if (this.targetUrl == null) {
        } else {
            p2p.writeFieldBegin(AdConfig.targetUrlKey);
            p2p.writeString(this.targetUrl);
            p2p.writeFieldEnd();
        }
        if (this.targetKey == null) {
        } else {
            p2p.writeFieldBegin(AdConfig.targetKeyKey);
            p2p.writeString(this.targetKey);
            p2p.writeFieldEnd();
        }
        if (this.clientId == null) {
        } else {
            p2p.writeFieldBegin(AdConfig.clientIdKey);
            p2p.writeString(this.clientId);
            p2p.writeFieldEnd();
        }
        if (this.clientSecret == null) {
        } else {
            p2p.writeFieldBegin(AdConfig.clientSecretKey);
            p2p.writeString(this.clientSecret);
            p2p.writeFieldEnd();
        }
        if (this.deviceId == null) {
        } else {
            p2p.writeFieldBegin(AdConfig.deviceIdKey);
            p2p.writeString(this.deviceId);
            p2p.writeFieldEnd();
        }
        if (this.deviceToken == null) {
        } else {
            p2p.writeFieldBegin(AdConfig.deviceTokenKey);
            p2p.writeString(this.deviceToken);
            p2p.writeFieldEnd();
        }
        if (this.sessionId == null) {
        } else {
            p2p.writeFieldBegin(AdConfig.sessionIdKey);
            p2p.writeString(this.sessionId);
            p2p.writeFieldEnd();
        }
        // The constructor seeds this field and the nine string fields that follow, so on a new
        // instance they appear in the output unless they have since been set to null by a reader
        // or the default's getValue() gave null.
        if (this.hostUrl == null) {
        } else {
            p2p.writeFieldBegin(AdConfig.hostUrlKey);
            p2p.writeString(this.hostUrl);
            p2p.writeFieldEnd();
        }
        if (this.apiUrl == null) {
        } else {
            p2p.writeFieldBegin(AdConfig.apiUrlKey);
            p2p.writeString(this.apiUrl);
            p2p.writeFieldEnd();
        }
        if (this.authToken == null) {
        } else {
            p2p.writeFieldBegin(AdConfig.authTokenKey);
            p2p.writeString(this.authToken);
            p2p.writeFieldEnd();
        }
        if (this.cachePath == null) {
        } else {
            p2p.writeFieldBegin(AdConfig.cachePathKey);
            p2p.writeString(this.cachePath);
            p2p.writeFieldEnd();
        }
        if (this.region == null) {
        } else {
            p2p.writeFieldBegin(AdConfig.regionKey);
            p2p.writeString(this.region);
            p2p.writeFieldEnd();
        }
        if (this.locale == null) {
        } else {
            p2p.writeFieldBegin(AdConfig.localeKey);
            p2p.writeString(this.locale);
            p2p.writeFieldEnd();
        }
        if (this.zone == null) {
        } else {
            p2p.writeFieldBegin(AdConfig.zoneKey);
            p2p.writeString(this.zone);
            p2p.writeFieldEnd();
        }
        if (this.regionCode == null) {
        } else {
            p2p.writeFieldBegin(AdConfig.regionCodeKey);
            p2p.writeString(this.regionCode);
            p2p.writeFieldEnd();
        }
        if (this.bucket == null) {
        } else {
            p2p.writeFieldBegin(AdConfig.bucketKey);
            p2p.writeString(this.bucket);
            p2p.writeFieldEnd();
        }
        if (this.pageNameFallback == null) {
        } else {
            p2p.writeFieldBegin(AdConfig.pageNameFallbackKey);
            p2p.writeString(this.pageNameFallback);
            p2p.writeFieldEnd();
        }
        // The stop marker, type code 0, is what ends the reader's loop. It must come after the
        // last field and before writeStructEnd.
        p2p.writeFieldStop();
        p2p.writeStructEnd();
    }

    /**
     * Puts each field into the given JSONObject under the name returned by its key entry's
     * getValue(). Properties with other names that are already in the object are kept, and ones
     * with the same names are replaced. As in the Thrift writer, all primitive fields are always
     * put, while string fields and the list are put only when non-null. Failures from put come out
     * as a TException.
     */
    @Override
    public void writeTo(final JSONObject jso) throws TException {
        this.validate();
        try {
            // put with a boolean stores a Boolean, which the JSON reader's optBoolean reads back
            // unchanged, so enabled survives a round trip.
            jso.put(AdConfig.enabledKey.getValue(), this.enabled);
            // Longs go in as Long values and come back through optLong, so 3600000 survives a
            // round trip exactly.
            jso.put(AdConfig.intervalKey.getValue(), this.intervalMs);
            // Null strings are skipped rather than put. JSONObject.put with a null value removes
            // the key, so skipping also leaves any same-named property already in the object
            // untouched.
            if (this.label != null) {
                jso.put(AdConfig.labelKey.getValue(), this.label);
            }
            jso.put(AdConfig.activeKey.getValue(), this.active);
            jso.put(AdConfig.debugKey.getValue(), this.debug);
            if (this.tag != null) {
                jso.put(AdConfig.tagKey.getValue(), this.tag);
            }
            jso.put(AdConfig.refreshKey.getValue(), this.refreshMs);
            jso.put(AdConfig.syncEnabledKey.getValue(), this.syncEnabled);
            if (this.secondaryLabel != null) {
                jso.put(AdConfig.secondaryLabelKey.getValue(), this.secondaryLabel);
            }
            if (this.extraText != null) {
                jso.put(AdConfig.extraTextKey.getValue(), this.extraText);
            }
            jso.put(AdConfig.verboseKey.getValue(), this.verbose);
            jso.put(AdConfig.retryEnabledKey.getValue(), this.retryEnabled);
            jso.put(AdConfig.pageTtlKey.getValue(), this.pageTtlMs);
            if (this.pageName != null) {
                jso.put(AdConfig.pageNameKey.getValue(), this.pageName);
            }
            jso.put(AdConfig.evictKey.getValue(), this.evictMs);
            jso.put(AdConfig.flushKey.getValue(), this.flushMs);
            if (this.statsKey != null) {
                jso.put(AdConfig.statsKeyKey.getValue(), this.statsKey);
            }
            if (this.regionName != null) {
                jso.put(AdConfig.regionNameKey.getValue(), this.regionName);
            }
            if (this.bucketKeyName != null) {
                jso.put(AdConfig.bucketKeyNameKey.getValue(), this.bucketKeyName);
            }
            if (this.bucketName != null) {
                jso.put(AdConfig.bucketNameKey.getValue(), this.bucketName);
            }
            jso.put(AdConfig.maxBytesKey.getValue(), this.maxBytes);
            jso.put(AdConfig.compressKey.getValue(), this.compress);
            jso.put(AdConfig.timeoutKey.getValue(), this.timeoutMs);
            // retries and retryCount are put as int and read back with optInt, so the int width is
            // kept in JSON as well.
            jso.put(AdConfig.retriesKey.getValue(), this.retries);
            if (this.keyPrefix != null) {
                jso.put(AdConfig.keyPrefixKey.getValue(), this.keyPrefix);
            }
            jso.put(AdConfig.warmKey.getValue(), this.warmMs);
            jso.put(AdConfig.staleKey.getValue(), this.staleMs);
            if (this.pollName != null) {
                jso.put(AdConfig.pollNameKey.getValue(), this.pollName);
            }
            jso.put(AdConfig.pollKey.getValue(), this.pollMs);
            jso.put(AdConfig.batchKey.getValue(), this.batchMs);
            jso.put(AdConfig.jitterKey.getValue(), this.jitterMs);
            if (this.hostAlias != null) {
                jso.put(AdConfig.hostAliasKey.getValue(), this.hostAlias);
            }
            if (this.apiAlias != null) {
                jso.put(AdConfig.apiAliasKey.getValue(), this.apiAlias);
            }
            if (this.authAlias != null) {
                jso.put(AdConfig.authAliasKey.getValue(), this.authAlias);
            }
            jso.put(AdConfig.cacheTtlKey.getValue(), this.cacheTtlMs);
            if (this.cacheKey != null) {
                jso.put(AdConfig.cacheKeyKey.getValue(), this.cacheKey);
            }
            jso.put(AdConfig.maxAgeKey.getValue(), this.maxAgeMs);
            if (this.dataUrl != null) {
                jso.put(AdConfig.dataUrlKey.getValue(), this.dataUrl);
            }
            if (this.dataPath != null) {
                jso.put(AdConfig.dataPathKey.getValue(), this.dataPath);
            }
            jso.put(AdConfig.debugAllKey.getValue(), this.debugAll);
            if (this.logTag != null) {
                jso.put(AdConfig.logTagKey.getValue(), this.logTag);
            }
            jso.put(AdConfig.retryCountKey.getValue(), this.retryCount);
            if (this.traceId != null) {
                jso.put(AdConfig.traceIdKey.getValue(), this.traceId);
            }
            if (this.spanId != null) {
                jso.put(AdConfig.spanIdKey.getValue(), this.spanId);
            }
            if (this.spanKind != null) {
                jso.put(AdConfig.spanKindKey.getValue(), this.spanKind);
            }
            if (this.spanName != null) {
                jso.put(AdConfig.spanNameKey.getValue(), this.spanName);
            }
            if (this.spanTag != null) {
                jso.put(AdConfig.spanTagKey.getValue(), this.spanTag);
            }
            if (this.spanNote != null) {
                jso.put(AdConfig.spanNoteKey.getValue(), this.spanNote);
            }
            if (this.spanType != null) {
                jso.put(AdConfig.spanTypeKey.getValue(), this.spanType);
            }
            if (this.spanLabel != null) {
                jso.put(AdConfig.spanLabelKey.getValue(), this.spanLabel);
            }
            if (this.sessionToken != null) {
                jso.put(AdConfig.sessionTokenKey.getValue(), this.sessionToken);
            }
            if (this.profileId != null) {
                jso.put(AdConfig.profileIdKey.getValue(), this.profileId);
            }
            if (this.extraTag != null) {
                jso.put(AdConfig.extraTagKey.getValue(), this.extraTag);
            }
            // The list becomes a new JSONArray of its strings in Vector order. A null list adds no
            // property, so a later JSON read of this object leaves the reader's list as it was.
            if (this.extraList != null) {
                final JSONArray jlist = new JSONArray();
                final Enumeration<String> _iter = this.extraList.elements();
                while (_iter.hasMoreElements()) {
                    jlist.put(_iter.nextElement());
                }
                jso.put(AdConfig.extraListKey.getValue(), jlist);
            }
            if (this.sourceUrl != null) {
                jso.put(AdConfig.sourceUrlKey.getValue(), this.sourceUrl);
            }
            if (this.sourceKey != null) {
                jso.put(AdConfig.sourceKeyKey.getValue(), this.sourceKey);
            }
            if (this.targetUrl != null) {
                jso.put(AdConfig.targetUrlKey.getValue(), this.targetUrl);
            }
            if (this.targetKey != null) {
                jso.put(AdConfig.targetKeyKey.getValue(), this.targetKey);
            }
            if (this.clientId != null) {
                jso.put(AdConfig.clientIdKey.getValue(), this.clientId);
            }
            if (this.clientSecret != null) {
                jso.put(AdConfig.clientSecretKey.getValue(), this.clientSecret);
            }
            if (this.deviceId != null) {
                jso.put(AdConfig.deviceIdKey.getValue(), this.deviceId);
            }
            if (this.deviceToken != null) {
                jso.put(AdConfig.deviceTokenKey.getValue(), this.deviceToken);
            }
            if (this.sessionId != null) {
                jso.put(AdConfig.sessionIdKey.getValue(), this.sessionId);
            }
            if (this.hostUrl != null) {
                jso.put(AdConfig.hostUrlKey.getValue(), this.hostUrl);
            }
            if (this.apiUrl != null) {
                jso.put(AdConfig.apiUrlKey.getValue(), this.apiUrl);
            }
            if (this.authToken != null) {
                jso.put(AdConfig.authTokenKey.getValue(), this.authToken);
            }
            if (this.cachePath != null) {
                jso.put(AdConfig.cachePathKey.getValue(), this.cachePath);
            }
            if (this.region != null) {
                jso.put(AdConfig.regionKey.getValue(), this.region);
            }
            if (this.locale != null) {
                jso.put(AdConfig.localeKey.getValue(), this.locale);
            }
            if (this.zone != null) {
                jso.put(AdConfig.zoneKey.getValue(), this.zone);
            }
            if (this.regionCode != null) {
                jso.put(AdConfig.regionCodeKey.getValue(), this.regionCode);
            }
            if (this.bucket != null) {
                jso.put(AdConfig.bucketKey.getValue(), this.bucket);
            }
            if (this.pageNameFallback != null) {
                jso.put(AdConfig.pageNameFallbackKey.getValue(), this.pageNameFallback);
            }
        } catch (Exception ex) {
            // Same wrapping as in the JSON reader: any exception from the JSON calls becomes a
            // TException, and the properties put before it stay in jso.
            throw new TException(ex);
        }
    }

    /**
     * Returns 0 for every instance, so any two objects that isEqualTo reports as equal also share
     * a hash code, as the contract of equals requires.
     */
    @Override
    public int hashCode() {
        return 0;
    }

    /**
     * Delegates to isEqualTo after an instanceof test. instanceof is false for null, and an
     * instance of a subclass passes the test.
     */
    @Override
    public boolean equals(final Object obj) {
        return obj != null && obj instanceof AdConfig && this.isEqualTo((AdConfig)obj);
    }

    /**
     * Compares field by field: primitives with ==, each string by requiring both absent or both
     * present and equal, and extraList with Vector.equals, which compares elements in order.
     * Presence flags are not compared. Example: label null on one side and x on the other is
     * unequal, both null is equal, and the lists [a, b] and [b, a] are unequal. A null other gives
     * false.
     */
    public boolean isEqualTo(final AdConfig other) {
        return other != null && ((this.enabled == other.enabled) && this.intervalMs == other.intervalMs && ((!this.hasLabel() && !other.hasLabel()) || (this.hasLabel() && other.hasLabel() && this.label.equals(other.label))) && this.active == other.active && (this.debug == other.debug) && ((!this.hasTag() && !other.hasTag()) || (this.hasTag() && other.hasTag() && this.tag.equals(other.tag))) && ((!this.hasHostUrl() && !other.hasHostUrl()) || (this.hasHostUrl() && other.hasHostUrl() && this.hostUrl.equals(other.hostUrl))) && ((!this.hasApiUrl() && !other.hasApiUrl()) || (this.hasApiUrl() && other.hasApiUrl() && this.apiUrl.equals(other.apiUrl))) && ((!this.hasAuthToken() && !other.hasAuthToken()) || (this.hasAuthToken() && other.hasAuthToken() && this.authToken.equals(other.authToken))) && ((!this.hasCachePath() && !other.hasCachePath()) || (this.hasCachePath() && other.hasCachePath() && this.cachePath.equals(other.cachePath))) && (this.refreshMs == other.refreshMs) && this.syncEnabled == other.syncEnabled && ((!this.hasSecondaryLabel() && !other.hasSecondaryLabel()) || (this.hasSecondaryLabel() && other.hasSecondaryLabel() && this.secondaryLabel.equals(other.secondaryLabel))) && ((!this.hasExtraText() && !other.hasExtraText()) || (this.hasExtraText() && other.hasExtraText() && this.extraText.equals(other.extraText))) && (this.verbose == other.verbose) && (this.retryEnabled == other.retryEnabled) && ((!this.hasRegion() && !other.hasRegion()) || (this.hasRegion() && other.hasRegion() && this.region.equals(other.region))) && ((!this.hasLocale() && !other.hasLocale()) || (this.hasLocale() && other.hasLocale() && this.locale.equals(other.locale))) && ((!this.hasZone() && !other.hasZone()) || (this.hasZone() && other.hasZone() && this.zone.equals(other.zone))) && ((!this.hasRegionCode() && !other.hasRegionCode()) || (this.hasRegionCode() && other.hasRegionCode() && this.regionCode.equals(other.regionCode))) && ((!this.hasBucket() && !other.hasBucket()) || (this.hasBucket() && other.hasBucket() && this.bucket.equals(other.bucket))) && ((!this.hasPageNameFallback() && !other.hasPageNameFallback()) || (this.hasPageNameFallback() && other.hasPageNameFallback() && this.pageNameFallback.equals(other.pageNameFallback))) && (this.pageTtlMs == other.pageTtlMs) && ((!this.hasPageName() && !other.hasPageName()) || (this.hasPageName() && other.hasPageName() && this.pageName.equals(other.pageName))) && (this.evictMs == other.evictMs) && (this.flushMs == other.flushMs) && ((!this.hasStatsKey() && !other.hasStatsKey()) || (this.hasStatsKey() && other.hasStatsKey() && this.statsKey.equals(other.statsKey))) && ((!this.hasRegionName() && !other.hasRegionName()) || (this.hasRegionName() && other.hasRegionName() && this.regionName.equals(other.regionName))) && ((!this.hasBucketKeyName() && !other.hasBucketKeyName()) || (this.hasBucketKeyName() && other.hasBucketKeyName() && this.bucketKeyName.equals(other.bucketKeyName))) && ((!this.hasBucketName() && !other.hasBucketName()) || (this.hasBucketName() && other.hasBucketName() && this.bucketName.equals(other.bucketName))) && (this.maxBytes == other.maxBytes) && (this.compress == other.compress) && (this.timeoutMs == other.timeoutMs) && (this.retries == other.retries) && ((!this.hasKeyPrefix() && !other.hasKeyPrefix()) || (this.hasKeyPrefix() && other.hasKeyPrefix() && this.keyPrefix.equals(other.keyPrefix))) && (this.warmMs == other.warmMs) && (this.staleMs == other.staleMs) && ((!this.hasPollName() && !other.hasPollName()) || (this.hasPollName() && other.hasPollName() && this.pollName.equals(other.pollName))) && (this.pollMs == other.pollMs) && (this.batchMs == other.batchMs) && (this.jitterMs == other.jitterMs) && ((!this.hasHostAlias() && !other.hasHostAlias()) || (this.hasHostAlias() && other.hasHostAlias() && this.hostAlias.equals(other.hostAlias))) && ((!this.hasApiAlias() && !other.hasApiAlias())|| (this.hasApiAlias() && other.hasApiAlias() && this.apiAlias.equals(other.apiAlias))) && ((!this.hasAuthAlias() && !other.hasAuthAlias()) || (this.hasAuthAlias() && other.hasAuthAlias() && this.authAlias.equals(other.authAlias))) && (this.cacheTtlMs == other.cacheTtlMs) && ((!this.hasCacheKey() && !other.hasCacheKey()) || (this.hasCacheKey() && other.hasCacheKey() && this.cacheKey.equals(other.cacheKey))) && (this.maxAgeMs == other.maxAgeMs) && ((!this.hasDataUrl() && !other.hasDataUrl())|| (this.hasDataUrl() && other.hasDataUrl() && this.dataUrl.equals(other.dataUrl))) && ((!this.hasDataPath() && !other.hasDataPath()) || (this.hasDataPath() && other.hasDataPath() && this.dataPath.equals(other.dataPath))) && (this.debugAll == other.debugAll) && ((!this.hasLogTag() && !other.hasLogTag()) || (this.hasLogTag() && other.hasLogTag() && this.logTag.equals(other.logTag))) && (this.retryCount == other.retryCount) && ((!this.hasTraceId() && !other.hasTraceId()) || (this.hasTraceId() && other.hasTraceId() && this.traceId.equals(other.traceId))) && ((!this.hasSpanId() && !other.hasSpanId()) || (this.hasSpanId() && other.hasSpanId() && this.spanId.equals(other.spanId))) && ((!this.hasSpanKind() && !other.hasSpanKind()) || (this.hasSpanKind() && other.hasSpanKind() && this.spanKind.equals(other.spanKind))) && ((!this.hasSpanName() && !other.hasSpanName()) || (this.hasSpanName() && other.hasSpanName() && this.spanName.equals(other.spanName))) && ((!this.hasSpanTag() && !other.hasSpanTag()) || (this.hasSpanTag() && other.hasSpanTag() && this.spanTag.equals(other.spanTag))) && ((!this.hasSpanNote() && !other.hasSpanNote()) || (this.hasSpanNote() && other.hasSpanNote() && this.spanNote.equals(other.spanNote))) && ((!this.hasSpanType() && !other.hasSpanType()) || (this.hasSpanType() && other.hasSpanType() && this.spanType.equals(other.spanType))) && ((!this.hasSpanLabel() && !other.hasSpanLabel()) || (this.hasSpanLabel() && other.hasSpanLabel() && this.spanLabel.equals(other.spanLabel))) && ((!this.hasExtraTag() && !other.hasExtraTag()) || (this.hasExtraTag() && other.hasExtraTag() && this.extraTag.equals(other.extraTag))) && ((!this.hasExtraList() && !other.hasExtraList()) || (this.hasExtraList() && other.hasExtraList() && this.extraList.equals(other.extraList))) && ((!this.hasSourceUrl() && !other.hasSourceUrl()) || (this.hasSourceUrl() && other.hasSourceUrl() && this.sourceUrl.equals(other.sourceUrl))) && ((!this.hasSourceKey() && !other.hasSourceKey()) || (this.hasSourceKey() && other.hasSourceKey() && this.sourceKey.equals(other.sourceKey))) && ((!this.hasTargetUrl() && !other.hasTargetUrl()) || (this.hasTargetUrl() && other.hasTargetUrl() && this.targetUrl.equals(other.targetUrl))) && ((!this.hasTargetKey() && !other.hasTargetKey()) || (this.hasTargetKey() && other.hasTargetKey() && this.targetKey.equals(other.targetKey))) && ((!this.hasClientId() && !other.hasClientId()) || (this.hasClientId() && other.hasClientId() && this.clientId.equals(other.clientId))) && ((!this.hasClientSecret() && !other.hasClientSecret()) || (this.hasClientSecret() && other.hasClientSecret() && this.clientSecret.equals(other.clientSecret))) && ((!this.hasDeviceId() && !other.hasDeviceId()) || (this.hasDeviceId() && other.hasDeviceId() && this.deviceId.equals(other.deviceId))) && ((!this.hasDeviceToken() && !other.hasDeviceToken()) || (this.hasDeviceToken() && other.hasDeviceToken() && this.deviceToken.equals(other.deviceToken))) && ((!this.hasSessionId() && !other.hasSessionId()) || (this.hasSessionId() && other.hasSessionId() && this.sessionId.equals(other.sessionId))) && ((!this.hasSessionToken() && !other.hasSessionToken()) || (this.hasSessionToken() && other.hasSessionToken() && this.sessionToken.equals(other.sessionToken))) && ((!this.hasProfileId() && !other.hasProfileId()) || (this.hasProfileId() && other.hasProfileId() && this.profileId.equals(other.profileId))));
    }

    /**
     * Returns a new instance built by the copy constructor: primitives and flags are duplicated,
     * strings are shared, and the list is placed in a fresh Vector.
     */
    public AdConfig copy() {
        return new AdConfig(this);
    }
}
