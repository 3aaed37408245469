/*
 * Holds one record of twenty-two fields and converts it to and from a Thrift protocol stream and a
 * JSONObject. The record mixes strings, booleans, int and long values, four string-to-string
 * Hashtables, two Vectors of Long and a nested NestedDetail. Each field has a static MappedValue
 * descriptor: its numeric code and kind drive the Thrift side, and its getValue() string is the
 * JSON key. Reading fills only the fields present in the input, so the defaults set by the
 * instance initializer survive partial input. Writing emits every primitive field and each
 * non-null reference field in ascending code order, and isSameAs compares two records field by
 * field with the same null rules.
 */
package com.velverex;

import java.util.Iterator;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TList;
import org.apache.thrift.protocol.TMap;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Has no setters and no constructor logic, so fields are assigned only by the instance initializer
 * and the two readFrom overloads; the collection and detail getters hand out live references that
 * callers can still change.
 */
public class ServiceConfig implements JsonThriftBean {
  
  //private fields
  private static final TStruct structDesc = new TStruct("");
  
  //field descriptors
  public static final MappedValue labelDesc = new MappedValue("2DA6D2F3D262D0FBF6265A6B7BE6964F", (byte)11, (short)1, FieldKeys.defaults());
  /**
   * Each descriptor pairs a JSON key string with a kind byte and a field code; readFrom switches
   * on the code and stores a value only when the kind matches the one listed here, e.g. enabled is
   * code 2 and kind 2, read with readBool, while label is code 1 and kind 11, read with
   * readString.
   */
  public static final MappedValue enabledDesc = new MappedValue("7FA9F7E176A0B4AD4F6166180700B284", (byte)2, (short)2, FieldKeys.defaults());
  public static final MappedValue nameDesc = new MappedValue("63A4CDFD0E0951F540E591FD5A4C1FDB", (byte)11, (short)10, FieldKeys.defaults());
  public static final MappedValue countDesc = new MappedValue("DBBA5B59658D0736D735AFF5BECDE303", (byte)8, (short)11, FieldKeys.defaults());
  /**
   * Codes 20 to 23 share kind 13, which readFrom decodes as a map whose entries are each read as a
   * string key followed by a string value.
   */
  public static final MappedValue headersDesc = new MappedValue("55B25AF348CF62964C62E531B6CB25D3", (byte)13, (short)20, FieldKeys.defaults());
  public static final MappedValue paramsDesc = new MappedValue("C824DA8FB600AF07C3382846219B7618", (byte)13, (short)21, FieldKeys.defaults());
  public static final MappedValue extrasDesc = new MappedValue("534BD045A29672E36DCAA38DED36A205", (byte)13, (short)22, FieldKeys.defaults());
  public static final MappedValue optionsDesc = new MappedValue("8F006196035A89EFC112B9515CCA1A9A", (byte)13, (short)23, FieldKeys.defaults());
  public static final MappedValue urlDesc = new MappedValue("91B5F51ACE4F561A1B7F907DFD6759C3", (byte)11, (short)24, FieldKeys.defaults());
  public static final MappedValue hostDesc = new MappedValue("8528F78B450FA9CE167393A84396DC56", (byte)11, (short)25, FieldKeys.defaults());
  /**
   * Kind 12 is the one readFrom hands to NestedDetail.readFrom, so this field carries a whole
   * nested struct rather than a single value.
   */
  public static final MappedValue detailDesc = new MappedValue("3BFBD1CAAEB119178F2929986FAECB8B", (byte)12, (short)30, FieldKeys.defaults());
  public static final MappedValue kindDesc = new MappedValue("466A7639F72F2F404FEACCD33FEA3406", (byte)11, (short)31, FieldKeys.defaults());
  public static final MappedValue regionDesc = new MappedValue("EA976EEEDDEFE7A2959F9E8460B7D546", (byte)11, (short)40, FieldKeys.defaults());
  public static final MappedValue zoneDesc = new MappedValue("347A02DA6FDB519EBD491ACFF6A32D52", (byte)11, (short)41, FieldKeys.defaults());
  public static final MappedValue sizeDesc = new MappedValue("7477A7F9C287053C21029DBFC0A75EF1", (byte)8, (short)42, FieldKeys.defaults());
  /**
   * ids and codes use kind 15, which readFrom decodes as a list whose elements are each read with
   * readI64.
   */
  public static final MappedValue idsDesc = new MappedValue("4D462D53EDB3A0D179981C726B786187", (byte)15, (short)43, FieldKeys.defaults());
  public static final MappedValue limitDesc = new MappedValue("88B6D2183819822EDCD5B093F2052F6C", (byte)8, (short)44, FieldKeys.defaults());
  public static final MappedValue codesDesc = new MappedValue("CD273F2EF6E2AABC17219D8C0CE7D439", (byte)15, (short)45, FieldKeys.defaults());
  /**
   * start and end use kind 10, read and written with readI64 and writeI64 as single long values.
   */
  public static final MappedValue startDesc = new MappedValue("EC3C3C0B1064354C0B0CC5DAE66B471187ADD2A484B305C8F65C912EDAB8A6EB", (byte)10, (short)46, FieldKeys.defaults());
  public static final MappedValue endDesc = new MappedValue("D1942D23362E16C750D2D68E0DEB57606DEA37AA0B3A3722CD26131352BFFF12", (byte)10, (short)47, FieldKeys.defaults());
  public static final MappedValue descriptionDesc = new MappedValue("2D2967997626B831419E438DA7694A4F", (byte)11, (short)60, FieldKeys.defaults());
  /**
   * Private and never written as a field by writeTo; its kind of 0 matches the value that ends the
   * read loop in readFrom, and its getValue() supplies the initial description in the instance
   * initializer.
   */
  private static final MappedValue stopDesc = new MappedValue("2582C9F7F6898A42C77203A11C179223", (byte)0, (short)60, FieldKeys.defaults());
  public static final MappedValue activeDesc = new MappedValue("2E08051BF08065F83A931FDC08AB2EAC", (byte)2, (short)61, FieldKeys.defaults());
  //member variables
  private java.lang.String label;
  /**
   * Primitive fields cannot be null, so writeTo always emits them and isSameAs compares them with
   * != directly; they start as false or 0 unless the initializer sets them.
   */
  private boolean enabled;
  private java.lang.String name;
  private int count;
  /**
   * Raw Hashtables; readFrom fills them only with String keys and String values, and both writeTo
   * overloads cast every key and value back to String.
   */
  private java.util.Hashtable headers;
  private java.util.Hashtable params;
  private java.util.Hashtable extras;
  private java.util.Hashtable options;
  private java.lang.String url;
  private java.lang.String host;
  /**
   * Read and written through NestedDetail's own readFrom and writeTo, and compared with its
   * isSameAs rather than equals.
   */
  private com.velverex.NestedDetail detail;
  private java.lang.String kind;
  private java.lang.String region;
  private java.lang.String zone;
  private int size;
  /**
   * Raw Vectors that readFrom fills with java.lang.Long elements in input order; writeTo casts
   * each element back to Long.
   */
  private java.util.Vector ids;
  private int limit;
  private java.util.Vector codes;
  private long start;
  private long end;
  /**
   * Not null on a new instance, because the initializer seeds it before any read.
   */
  private java.lang.String description;
  private boolean active;
  
  //isset/defaults
  private boolean[] fieldSet = new boolean[7];
  {
    // Runs on every new instance before the constructor body, so enabled and active start true
    // instead of false; readFrom overwrites a field only when it is present, so a Thrift stream
    // without field 61 leaves active true.
    this.enabled = true;
    this.active = true;
    // Seeds description from the private stop descriptor's value, which is why hasDescription is
    // already true before any read and writeTo emits field 60 even on a fresh instance.
    this.description = ServiceConfig.stopDesc.getValue();
  }
  
  /**
   * Returns the value for label.
   * 
   * @return java.lang.String
   */
  public java.lang.String getLabel() {
      return this.label;
  }
  
  /**
   * Null is the only absence marker for reference fields; isSameAs uses these has checks so that
   * two nulls compare equal and exactly one null compares unequal.
   */
  public boolean hasLabel() {
    return (this.label != null);
  }
  
  /**
   * Returns the value for enabled.
   * 
   * @return boolean
   */
  public boolean isEnabled() {
      return this.enabled;
  }
  
  /**
   * Records whether enabled has been set.
   *
   * @param _set whether the value is set
   */
  public void markEnabledSet(boolean _set) {
    // Slot 0 of fieldSet; the seven slots map in order to enabled, count, size, limit, start, end
    // and active, the seven primitive fields whose default cannot be told apart from a stored
    // value.
    this.fieldSet[0] = _set;
  }
  
  /**
   * Returns the value for name.
   * 
   * @return java.lang.String
   */
  public java.lang.String getName() {
      return this.name;
  }
  
  public boolean hasName() {
    return (this.name != null);
  }
  
  /**
   * Returns the value for count.
   * 
   * @return int
   */
  public int getCount() {
      return this.count;
  }
  
  /**
   * Records whether count has been set.
   *
   * @param _set whether the value is set
   */
  public void markCountSet(boolean _set) {
    this.fieldSet[1] = _set;
  }
  
  /**
   * Returns the value for headers.
   * 
   * @return java.util.Hashtable
   */
  public java.util.Hashtable getHeaders() {
      // Returns the live Hashtable, not a copy, so entries a caller adds or removes show up in
      // later writes and comparisons.
      return this.headers;
  }
  
  public boolean hasHeaders() {
    return (this.headers != null);
  }
  
  /**
   * Returns the value for params.
   * 
   * @return java.util.Hashtable
   */
  public java.util.Hashtable getParams() {
      // Also the live table, as with getHeaders; a non-String key or value put here later makes
      // writeTo fail on its cast.
      return this.params;
  }
  
  public boolean hasParams() {
    return (this.params != null);
  }
  
  /**
   * Returns the value for extras.
   * 
   * @return java.util.Hashtable
   */
  public java.util.Hashtable getExtras() {
      return this.extras;
  }
  
  public boolean hasExtras() {
    return (this.extras != null);
  }
  
  /**
   * Returns the value for options.
   * 
   * @return java.util.Hashtable
   */
  public java.util.Hashtable getOptions() {
      return this.options;
  }
  
  public boolean hasOptions() {
    return (this.options != null);
  }
  
  /**
   * Returns the value for url.
   * 
   * @return java.lang.String
   */
  public java.lang.String getUrl() {
      return this.url;
  }
  
  public boolean hasUrl() {
    return (this.url != null);
  }
  
  /**
   * Returns the value for host.
   * 
   * @return java.lang.String
   */
  public java.lang.String getHost() {
      return this.host;
  }
  
  public boolean hasHost() {
    return (this.host != null);
  }
  
  /**
   * Returns the value for detail.
   * 
   * @return com.velverex.NestedDetail
   */
  public com.velverex.NestedDetail getDetail() {
      // The live nested object; changes made through it are written out by both writeTo overloads.
      return this.detail;
  }
  
  public boolean hasDetail() {
    return (this.detail != null);
  }
  
  /**
   * Returns the value for kind.
   * 
   * @return java.lang.String
   */
  public java.lang.String getKind() {
      return this.kind;
  }
  
  public boolean hasKind() {
    return (this.kind != null);
  }
  
  /**
   * Returns the value for region.
   * 
   * @return java.lang.String
   */
  public java.lang.String getRegion() {
      return this.region;
  }
  
  public boolean hasRegion() {
    return (this.region != null);
  }
  
  /**
   * Returns the value for zone.
   * 
   * @return java.lang.String
   */
  public java.lang.String getZone() {
      return this.zone;
  }
  
  public boolean hasZone() {
    return (this.zone != null);
  }
  
  /**
   * Returns the value for size.
   * 
   * @return int
   */
  public int getSize() {
      return this.size;
  }
  
  /**
   * Records whether size has been set.
   *
   * @param _set whether the value is set
   */
  public void markSizeSet(boolean _set) {
    this.fieldSet[2] = _set;
  }
  
  /**
   * Returns the value for ids.
   * 
   * @return java.util.Vector
   */
  public java.util.Vector getIds() {
      // The live Vector; elements added here must be Long, since writeTo casts each one back to
      // Long.
      return this.ids;
  }
  
  public boolean hasIds() {
    return (this.ids != null);
  }
  
  /**
   * Returns the value for limit.
   * 
   * @return int
   */
  public int getLimit() {
      return this.limit;
  }
  
  /**
   * Records whether limit has been set.
   *
   * @param _set whether the value is set
   */
  public void markLimitSet(boolean _set) {
    this.fieldSet[3] = _set;
  }
  
  /**
   * Returns the value for codes.
   * 
   * @return java.util.Vector
   */
  public java.util.Vector getCodes() {
      return this.codes;
  }
  
  public boolean hasCodes() {
    return (this.codes != null);
  }
  
  /**
   * Returns the value for start.
   * 
   * @return long
   */
  public long getStart() {
      return this.start;
  }
  
  /**
   * Records whether start has been set.
   *
   * @param _set whether the value is set
   */
  public void markStartSet(boolean _set) {
    this.fieldSet[4] = _set;
  }
  
  /**
   * Returns the value for end.
   * 
   * @return long
   */
  public long getEnd() {
      return this.end;
  }
  
  /**
   * Records whether end has been set.
   *
   * @param _set whether the value is set
   */
  public void markEndSet(boolean _set) {
    this.fieldSet[5] = _set;
  }
  
  /**
   * Returns the value for description.
   * 
   * @return java.lang.String
   */
  public java.lang.String getDescription() {
      // Holds the stop descriptor's value until an input supplies field 60 or the description key.
      return this.description;
  }
  
  public boolean hasDescription() {
    return (this.description != null);
  }
  
  /**
   * Returns the value for active.
   * 
   * @return boolean
   */
  public boolean isActive() {
      return this.active;
  }
  
  /**
   * Records whether active has been set.
   *
   * @param _set whether the value is set
   */
  public void markActiveSet(boolean _set) {
    this.fieldSet[6] = _set;
  }
  
  //default cons
  public ServiceConfig(){
  }
  
  
/**
 * Called after a Thrift read completes, before a JSON read starts and before either write; with an
 * empty body it throws for no field state.
 */
public void validate() throws TException {}
  /**
   * Read from a thrift protocol into this object.
   *
   * @param prot an object implementing {@link ThriftProtocol}
   * @throws TException
   */
  @Override
  public void readFrom(ThriftProtocol prot) throws TException {
    // Opens the struct before the first field header is read; readStructEnd closes it after the
    // loop.
    prot.readStructBegin();
    // Fields may arrive in any order and may repeat; each one is dispatched by its code, and a
    // later occurrence of a code overwrites the value from an earlier one.
    while (true) {
      MappedValue _desc = prot.readFieldBegin();
      // Kind 0 marks the end of the struct's fields; the break leaves the loop without calling
      // readFieldEnd for that marker.
      if (_desc.kind == 0) {
        break;
      }
      // Dispatch is by numeric code only; the comments on each case name the field it fills.
      switch (_desc.code) {
        case 1://label
          // Each case also checks the kind, so a known code that arrives with an unexpected kind
          // is passed to ProtocolUtil.skip instead of being stored; e.g. code 1 arriving with kind
          // 8 leaves label unchanged.
          switch (_desc.kind) {
            case 11:
              this.label = prot.readString();
              break;
            default:
              ProtocolUtil.skip(prot, _desc.kind);
              break;
          }
          break;
        case 2://enabled
          switch (_desc.kind) {
            case 2:
              this.enabled = prot.readBool();
              // Only primitive fields record presence in fieldSet, since false or 0 read off the
              // wire looks the same as a never-read value.
              this.markEnabledSet(true);
              break;
            default:
              ProtocolUtil.skip(prot, _desc.kind);
              break;
          }
          break;
        case 10://name
          switch (_desc.kind) {
            case 11:
              this.name = prot.readString();
              break;
            default:
              ProtocolUtil.skip(prot, _desc.kind);
              break;
          }
          break;
        case 11://count
          switch (_desc.kind) {
            case 8:
              // Read as a 32-bit int; kind 8 is the only kind accepted for count.
              this.count = prot.readI32();
              this.markCountSet(true);
              break;
            default:
              ProtocolUtil.skip(prot, _desc.kind);
              break;
          }
          break;
        case 20://headers
          switch (_desc.kind) {
            case 13:
              // Each entry is read as two strings in key, value order, map.size times; the key and
              // value types in the TMap header are not consulted.
              final TMap map = prot.readMapBegin();
              // Doubling the count keeps entries under Hashtable's default 0.75 load factor: 4
              // entries get capacity 8 and threshold 6, so filling needs no rehash. A size of 0
              // gives capacity 0, which Hashtable accepts; a negative size makes the constructor
              // throw IllegalArgumentException.
              this.headers = new java.util.Hashtable(2 * map.size);
              for (int i = 0; i < map.size; i++) {
                final java.lang.String key = prot.readString();
                final java.lang.String value = prot.readString();
                // A repeated key keeps the last value read; Hashtable rejects a null key or value
                // with NullPointerException.
                this.headers.put(key, value);
              }
              // Closes the map after exactly map.size entries have been consumed.
              prot.readMapEnd();
              break;
            default:
              ProtocolUtil.skip(prot, _desc.kind);
              break;
          }
          break;
        case 21://params
          switch (_desc.kind) {
            case 13:
              final TMap map = prot.readMapBegin();
              // Same decoding and sizing as headers, into params.
              this.params = new java.util.Hashtable(2 * map.size);
              for (int i = 0; i < map.size; i++) {
                final java.lang.String key = prot.readString();
                final java.lang.String value = prot.readString();
                this.params.put(key, value);
              }
              prot.readMapEnd();
              break;
            default:
              ProtocolUtil.skip(prot, _desc.kind);
              break;
          }
          break;
        case 22://extras
          switch (_desc.kind) {
            case 13:
              final TMap map = prot.readMapBegin();
              // Same decoding and sizing as headers, into extras.
              this.extras = new java.util.Hashtable(2 * map.size);
              for (int i = 0; i < map.size; i++) {
                final java.lang.String key = prot.readString();
                final java.lang.String value = prot.readString();
                this.extras.put(key, value);
              }
              prot.readMapEnd();
              break;
            default:
              ProtocolUtil.skip(prot, _desc.kind);
              break;
          }
          break;
        case 23://options
          switch (_desc.kind) {
            case 13:
              final TMap map = prot.readMapBegin();
              // Same decoding and sizing as headers, into options.
              this.options = new java.util.Hashtable(2 * map.size);
              for (int i = 0; i < map.size; i++) {
                final java.lang.String key = prot.readString();
                final java.lang.String value = prot.readString();
                this.options.put(key, value);
              }
              prot.readMapEnd();
              break;
            default:
              ProtocolUtil.skip(prot, _desc.kind);
              break;
          }
          break;
        case 24://url
          switch (_desc.kind) {
            case 11:
              this.url = prot.readString();
              break;
            default:
              ProtocolUtil.skip(prot, _desc.kind);
              break;
          }
          break;
        case 25://host
          switch (_desc.kind) {
            case 11:
              this.host = prot.readString();
              break;
            default:
              ProtocolUtil.skip(prot, _desc.kind);
              break;
          }
          break;
        case 30://detail
          switch (_desc.kind) {
            case 12:
              // A fresh NestedDetail is created for each occurrence, so a repeated field 30
              // replaces the earlier object rather than merging into it.
              this.detail = new com.velverex.NestedDetail();
              // The nested object reads its fields from the same protocol before the outer loop
              // resumes with the next header.
              this.detail.readFrom(prot);
              break;
            default:
              ProtocolUtil.skip(prot, _desc.kind);
              break;
          }
          break;
        case 31://kind
          switch (_desc.kind) {
            case 11:
              this.kind = prot.readString();
              break;
            default:
              ProtocolUtil.skip(prot, _desc.kind);
              break;
          }
          break;
        case 40://region
          switch (_desc.kind) {
            case 11:
              this.region = prot.readString();
              break;
            default:
              ProtocolUtil.skip(prot, _desc.kind);
              break;
          }
          break;
        case 41://zone
          switch (_desc.kind) {
            case 11:
              this.zone = prot.readString();
              break;
            default:
              ProtocolUtil.skip(prot, _desc.kind);
              break;
          }
          break;
        case 42://size
          switch (_desc.kind) {
            case 8:
              this.size = prot.readI32();
              this.markSizeSet(true);
              break;
            default:
              ProtocolUtil.skip(prot, _desc.kind);
              break;
          }
          break;
        case 43://ids
          switch (_desc.kind) {
            case 15:
              // The Vector is presized to list.size and filled in wire order; each long is boxed
              // into a Long because Vector holds objects.
              final TList list = prot.readListBegin();
              this.ids = new java.util.Vector(list.size);
              for (int i = 0; i < list.size; i++) {
                final long element = prot.readI64();
                this.ids.addElement(new java.lang.Long(element));
              }
              // Closes the list after list.size elements.
              prot.readListEnd();
              break;
            default:
              ProtocolUtil.skip(prot, _desc.kind);
              break;
          }
          break;
        case 44://limit
          switch (_desc.kind) {
            case 8:
              this.limit = prot.readI32();
              this.markLimitSet(true);
              break;
            default:
              ProtocolUtil.skip(prot, _desc.kind);
              break;
          }
          break;
        case 45://codes
          switch (_desc.kind) {
            case 15:
              final TList list = prot.readListBegin();
              // Same decoding as ids, into codes.
              this.codes = new java.util.Vector(list.size);
              for (int i = 0; i < list.size; i++) {
                final long element = prot.readI64();
                this.codes.addElement(new java.lang.Long(element));
              }
              prot.readListEnd();
              break;
            default:
              ProtocolUtil.skip(prot, _desc.kind);
              break;
          }
          break;
        case 46://start
          switch (_desc.kind) {
            case 10:
              // Read as a 64-bit long, kind 10 only.
              this.start = prot.readI64();
              this.markStartSet(true);
              break;
            default:
              ProtocolUtil.skip(prot, _desc.kind);
              break;
          }
          break;
        case 47://end
          switch (_desc.kind) {
            case 10:
              this.end = prot.readI64();
              this.markEndSet(true);
              break;
            default:
              ProtocolUtil.skip(prot, _desc.kind);
              break;
          }
          break;
        case 60://description
          switch (_desc.kind) {
            case 11:
              // Replaces the initializer's value only when field 60 arrives with kind 11.
              this.description = prot.readString();
              break;
            default:
              ProtocolUtil.skip(prot, _desc.kind);
              break;
          }
          break;
        case 61://active
          switch (_desc.kind) {
            case 2:
              this.active = prot.readBool();
              // Slot 6 of fieldSet is recorded only when the bool was actually read.
              this.markActiveSet(true);
              break;
            default:
              ProtocolUtil.skip(prot, _desc.kind);
              break;
          }
          break;
        // Codes with no case here are passed to ProtocolUtil.skip with their kind rather than
        // stored.
        default:
          ProtocolUtil.skip(prot, _desc.kind);
          break;
      }
      // Runs once per non-stop field, whether it was stored or skipped.
      prot.readFieldEnd();
    }
    prot.readStructEnd();
    
    // Runs only after the whole struct, including any nested detail, has been read.
    validate();
    
  }
  
  
  /**
   * Read from a JSON object into this object.
   *
   * @param obj the JSON object to read from
   * @throws TException
   */
  @Override
  public void readFrom(JSONObject obj) throws TException {
     // Runs here before any key is read, unlike the Thrift overload, which runs it after reading.
     validate();
     // Any exception from the reads below is wrapped in TException at the end, e.g. the
     // NullPointerException from calling length() on a null optJSONObject or optJSONArray result
     // when a key holds a value of the wrong type. Fields assigned before the failure keep their
     // new values.
     try {
          
              // Each key is tested with has, so an absent key leaves the field at its current
              // value; optString turns a non-string value into its string form and a JSON null
              // into an empty string.
              if (obj.has(labelDesc.getValue())){
                final java.lang.String value = obj.optString(labelDesc.getValue());
                this.label = value;
              }
          
          
              if (obj.has(enabledDesc.getValue())){
                // optBoolean yields false for a value that is neither a boolean nor the string
                // true or false, and the set flag is still marked because the key was present.
                final boolean value = obj.optBoolean(enabledDesc.getValue());
                this.enabled = value;
                this.markEnabledSet(true);
              }
          
          
              if (obj.has(nameDesc.getValue())){
                final java.lang.String value = obj.optString(nameDesc.getValue());
                this.name = value;
              }
          
          
              if (obj.has(countDesc.getValue())){
                // optInt yields 0 when the value cannot be read as a number, e.g. the string abc;
                // a number such as 3.9 becomes 3.
                final int value = obj.optInt(countDesc.getValue());
                this.count = value;
                this.markCountSet(true);
              }
          
          
              if (obj.has(headersDesc.getValue())){
                // The value must itself be a JSON object; each of its keys becomes a Hashtable key
                // with its optString value.
                final JSONObject map = obj.optJSONObject(headersDesc.getValue());
                // Sized as in the Thrift path: a 3-key object gets capacity 6 and threshold 4, so
                // the three puts need no rehash.
                this.headers = new java.util.Hashtable(2 * map.length());
                final Iterator keys = map.keys();
                while (keys.hasNext()) {
                final java.lang.String key = (java.lang.String) keys.next();
                final java.lang.String value = map.optString(key);
                  this.headers.put(key, value);
                }
              }
          
          
              if (obj.has(paramsDesc.getValue())){
                // Same decoding as headers, into params.
                final JSONObject map = obj.optJSONObject(paramsDesc.getValue());
                this.params = new java.util.Hashtable(2 * map.length());
                final Iterator keys = map.keys();
                while (keys.hasNext()) {
                final java.lang.String key = (java.lang.String) keys.next();
                final java.lang.String value = map.optString(key);
                  this.params.put(key, value);
                }
              }
          
          
              if (obj.has(extrasDesc.getValue())){
                // Same decoding as headers, into extras.
                final JSONObject map = obj.optJSONObject(extrasDesc.getValue());
                this.extras = new java.util.Hashtable(2 * map.length());
                final Iterator keys = map.keys();
                while (keys.hasNext()) {
                final java.lang.String key = (java.lang.String) keys.next();
                final java.lang.String value = map.optString(key);
                  this.extras.put(key, value);
                }
              }
          
          
              if (obj.has(optionsDesc.getValue())){
                // Same decoding as headers, into options.
                final JSONObject map = obj.optJSONObject(optionsDesc.getValue());
                this.options = new java.util.Hashtable(2 * map.length());
                final Iterator keys = map.keys();
                while (keys.hasNext()) {
                final java.lang.String key = (java.lang.String) keys.next();
                final java.lang.String value = map.optString(key);
                  this.options.put(key, value);
                }
              }
          
          
              if (obj.has(urlDesc.getValue())){
                final java.lang.String value = obj.optString(urlDesc.getValue());
                this.url = value;
              }
          
          
              if (obj.has(hostDesc.getValue())){
                final java.lang.String value = obj.optString(hostDesc.getValue());
                this.host = value;
              }
          
          
              if (obj.has(detailDesc.getValue())){
                this.detail = new com.velverex.NestedDetail();
                // optJSONObject gives null when the value is not a JSON object, and that result is
                // handed to NestedDetail.readFrom as is.
                this.detail.readFrom(obj.optJSONObject(detailDesc.getValue()));
              }
          
          
              if (obj.has(kindDesc.getValue())){
                final java.lang.String value = obj.optString(kindDesc.getValue());
                this.kind = value;
              }
          
          
              if (obj.has(regionDesc.getValue())){
                final java.lang.String value = obj.optString(regionDesc.getValue());
                this.region = value;
              }
          
          
              if (obj.has(zoneDesc.getValue())){
                final java.lang.String value = obj.optString(zoneDesc.getValue());
                this.zone = value;
              }
          
          
              if (obj.has(sizeDesc.getValue())){
                final int value = obj.optInt(sizeDesc.getValue());
                this.size = value;
                this.markSizeSet(true);
              }
          
          
              if (obj.has(idsDesc.getValue())){
                // Each element goes through optLong, so a non-numeric entry becomes 0L rather than
                // being dropped, and the Vector keeps the array's length.
                final JSONArray array = obj.optJSONArray(idsDesc.getValue());
                this.ids = new java.util.Vector(array.length());
                for(int i = 0; i < array.length(); i++){
                  final long element = array.optLong(i);
                  this.ids.addElement(new java.lang.Long(element));
                }
              }
          
          
              if (obj.has(limitDesc.getValue())){
                final int value = obj.optInt(limitDesc.getValue());
                this.limit = value;
                this.markLimitSet(true);
              }
          
          
              if (obj.has(codesDesc.getValue())){
                // Same decoding as ids, into codes.
                final JSONArray array = obj.optJSONArray(codesDesc.getValue());
                this.codes = new java.util.Vector(array.length());
                for(int i = 0; i < array.length(); i++){
                  final long element = array.optLong(i);
                  this.codes.addElement(new java.lang.Long(element));
                }
              }
          
          
              if (obj.has(startDesc.getValue())){
                // optLong yields 0 for a value that cannot be read as a number, and start is still
                // marked as set.
                final long value = obj.optLong(startDesc.getValue());
                this.start = value;
                this.markStartSet(true);
              }
          
          
              if (obj.has(endDesc.getValue())){
                final long value = obj.optLong(endDesc.getValue());
                this.end = value;
                this.markEndSet(true);
              }
          
          
              if (obj.has(descriptionDesc.getValue())){
                final java.lang.String value = obj.optString(descriptionDesc.getValue());
                // Replaces the initializer's value only when the key is present.
                this.description = value;
              }
          
          
              if (obj.has(activeDesc.getValue())){
                final boolean value = obj.optBoolean(activeDesc.getValue());
                this.active = value;
                this.markActiveSet(true);
              }
          
      } catch (Exception ex) {
          // The cause is kept inside the TException, so callers see a single exception type for
          // any JSON read failure.
          throw new TException(ex);
      }
  }
  
  
  /**
   * Write from this object to a thrift protocol.
   *
   * @param prot an object implementing {@link ThriftProtocol}
   * @throws TException
   */
  @Override
  public void writeTo(ThriftProtocol prot) throws TException {
    // Runs before anything is written, so a failure leaves the protocol untouched.
    validate();
    
    // Fields follow in ascending code order, from 1 up to 61.
    prot.writeStructBegin(this.structDesc);
    // A reference field is written only when non-null, so a null label produces no field 1 at all
    // and a reader keeps its own value for it.
    if (this.label != null) {
      prot.writeFieldBegin(labelDesc);
      prot.writeString(this.label);
      prot.writeFieldEnd();
    }
    // enabled is written unconditionally, whether or not it was read or marked set; fieldSet is
    // not consulted anywhere in writeTo.
    prot.writeFieldBegin(enabledDesc);
    prot.writeBool(this.enabled);
    prot.writeFieldEnd();
    
    if (this.name != null) {
      prot.writeFieldBegin(nameDesc);
      prot.writeString(this.name);
      prot.writeFieldEnd();
    }
    prot.writeFieldBegin(countDesc);
    prot.writeI32(this.count);
    prot.writeFieldEnd();
    
    if (this.headers != null) {
      prot.writeFieldBegin(headersDesc);
      // The header declares string keys and values and the current entry count; the loop below
      // writes one key and value pair per key, so the count matches the pairs that follow.
      prot.writeMapBegin(new TMap(TType.STRING, TType.STRING, headers.size()));
      for (final java.util.Enumeration keys = headers.keys(); keys.hasMoreElements();) {
        // The casts assume String keys and values; anything else put into the live table through
        // getHeaders makes this throw ClassCastException.
        final java.lang.String key = (java.lang.String) keys.nextElement();
        final java.lang.String value = (java.lang.String) headers.get(key);
        prot.writeString(key);
        prot.writeString(value);
      }
      prot.writeMapEnd();
      
      prot.writeFieldEnd();
    }
    if (this.params != null) {
      prot.writeFieldBegin(paramsDesc);
      // Same encoding as headers, from params.
      prot.writeMapBegin(new TMap(TType.STRING, TType.STRING, params.size()));
      for (final java.util.Enumeration keys = params.keys(); keys.hasMoreElements();) {
        final java.lang.String key = (java.lang.String) keys.nextElement();
        final java.lang.String value = (java.lang.String) params.get(key);
        prot.writeString(key);
        prot.writeString(value);
      }
      prot.writeMapEnd();
      
      prot.writeFieldEnd();
    }
    if (this.extras != null) {
      prot.writeFieldBegin(extrasDesc);
      // Same encoding as headers, from extras.
      prot.writeMapBegin(new TMap(TType.STRING, TType.STRING, extras.size()));
      for (final java.util.Enumeration keys = extras.keys(); keys.hasMoreElements();) {
        final java.lang.String key = (java.lang.String) keys.nextElement();
        final java.lang.String value = (java.lang.String) extras.get(key);
        prot.writeString(key);
        prot.writeString(value);
      }
      prot.writeMapEnd();
      
      prot.writeFieldEnd();
    }
    if (this.options != null) {
      prot.writeFieldBegin(optionsDesc);
      // Same encoding as headers, from options.
      prot.writeMapBegin(new TMap(TType.STRING, TType.STRING, options.size()));
      for (final java.util.Enumeration keys = options.keys(); keys.hasMoreElements();) {
        final java.lang.String key = (java.lang.String) keys.nextElement();
        final java.lang.String value = (java.lang.String) options.get(key);
        prot.writeString(key);
        prot.writeString(value);
      }
      prot.writeMapEnd();
      
      prot.writeFieldEnd();
    }
    if (this.url != null) {
      prot.writeFieldBegin(urlDesc);
      prot.writeString(this.url);
      prot.writeFieldEnd();
    }
    if (this.host != null) {
      prot.writeFieldBegin(hostDesc);
      prot.writeString(this.host);
      prot.writeFieldEnd();
    }
    if (this.detail != null) {
      prot.writeFieldBegin(detailDesc);
      // The nested object writes its own struct between this field's begin and end markers.
      this.detail.writeTo(prot);
      prot.writeFieldEnd();
    }
    if (this.kind != null) {
      prot.writeFieldBegin(kindDesc);
      prot.writeString(this.kind);
      prot.writeFieldEnd();
    }
    if (this.region != null) {
      prot.writeFieldBegin(regionDesc);
      prot.writeString(this.region);
      prot.writeFieldEnd();
    }
    if (this.zone != null) {
      prot.writeFieldBegin(zoneDesc);
      prot.writeString(this.zone);
      prot.writeFieldEnd();
    }
    prot.writeFieldBegin(sizeDesc);
    // size is written unconditionally, so an unset size goes out as 0.
    prot.writeI32(this.size);
    prot.writeFieldEnd();
    
    if (this.ids != null) {
      prot.writeFieldBegin(idsDesc);
      // The list header carries ids.size() and the I64 element type; each element is unboxed from
      // Long as it is written, so a null element would fail on unboxing.
      prot.writeListBegin(new TList(TType.I64, ids.size()));
      for (final java.util.Enumeration elements = ids.elements(); elements.hasMoreElements();) {
        prot.writeI64((java.lang.Long) elements.nextElement());
      }
      prot.writeListEnd();
      
      prot.writeFieldEnd();
    }
    prot.writeFieldBegin(limitDesc);
    prot.writeI32(this.limit);
    prot.writeFieldEnd();
    
    if (this.codes != null) {
      prot.writeFieldBegin(codesDesc);
      // Same encoding as ids, from codes.
      prot.writeListBegin(new TList(TType.I64, codes.size()));
      for (final java.util.Enumeration elements = codes.elements(); elements.hasMoreElements();) {
        prot.writeI64((java.lang.Long) elements.nextElement());
      }
      prot.writeListEnd();
      
      prot.writeFieldEnd();
    }
    // start and end are always written, so unset values go out as 0L.
    prot.writeFieldBegin(startDesc);
    prot.writeI64(this.start);
    prot.writeFieldEnd();
    
    prot.writeFieldBegin(endDesc);
    prot.writeI64(this.end);
    prot.writeFieldEnd();
    
    if (this.description != null) {
      // Written on a fresh instance too, because the initializer makes description non-null.
      prot.writeFieldBegin(descriptionDesc);
      prot.writeString(this.description);
      prot.writeFieldEnd();
    }
    prot.writeFieldBegin(activeDesc);
    prot.writeBool(this.active);
    prot.writeFieldEnd();
    
    // Emits the end marker that readFrom's kind-0 check stops on; without it a reader's loop would
    // go on into whatever bytes follow.
    prot.writeFieldStop();
    prot.writeStructEnd();
  }
  
  /**
   * Write from this object to a JSON object.
   *
   * @param obj the JSON object to write to
   * @throws TException
   */
  @Override
  public void writeTo(JSONObject obj) throws TException {
    // Runs before any key is put, as in the Thrift overload.
    validate();
    try {
      
      if (this.label != null) {
        final java.lang.String value = this.label;
        obj.put(labelDesc.getValue(), value);
      }
      // Primitives are boxed so put stores them as Boolean, Integer or Long values; they are
      // written even when never read or marked set.
      final java.lang.Boolean enabledValue = this.enabled;
      obj.put(enabledDesc.getValue(), enabledValue);
      
      if (this.name != null) {
        final java.lang.String value = this.name;
        obj.put(nameDesc.getValue(), value);
      }
      final java.lang.Integer countValue = this.count;
      obj.put(countDesc.getValue(), countValue);
      
      if (this.headers != null) {
        // Each Hashtable becomes a nested JSONObject with the same string keys and values;
        // JSONObject keys are unordered, so Hashtable enumeration order does not matter here.
        final JSONObject map = new JSONObject();
        for (final java.util.Enumeration keys = headers.keys(); keys.hasMoreElements();) {
          final java.lang.String key = (java.lang.String) keys.nextElement();
          final java.lang.String value = (java.lang.String) headers.get(key);
          map.put(key, value);
        }
        obj.put(headersDesc.getValue(), map);
      }
      if (this.params != null) {
        // Same encoding as headers, from params.
        final JSONObject map = new JSONObject();
        for (final java.util.Enumeration keys = params.keys(); keys.hasMoreElements();) {
          final java.lang.String key = (java.lang.String) keys.nextElement();
          final java.lang.String value = (java.lang.String) params.get(key);
          map.put(key, value);
        }
        obj.put(paramsDesc.getValue(), map);
      }
      if (this.extras != null) {
        // Same encoding as headers, from extras.
        final JSONObject map = new JSONObject();
        for (final java.util.Enumeration keys = extras.keys(); keys.hasMoreElements();) {
          final java.lang.String key = (java.lang.String) keys.nextElement();
          final java.lang.String value = (java.lang.String) extras.get(key);
          map.put(key, value);
        }
        obj.put(extrasDesc.getValue(), map);
      }
      if (this.options != null) {
        // Same encoding as headers, from options.
        final JSONObject map = new JSONObject();
        for (final java.util.Enumeration keys = options.keys(); keys.hasMoreElements();) {
          final java.lang.String key = (java.lang.String) keys.nextElement();
          final java.lang.String value = (java.lang.String) options.get(key);
          map.put(key, value);
        }
        obj.put(optionsDesc.getValue(), map);
      }
      if (this.url != null) {
        final java.lang.String value = this.url;
        obj.put(urlDesc.getValue(), value);
      }
      if (this.host != null) {
        final java.lang.String value = this.host;
        obj.put(hostDesc.getValue(), value);
      }
      if (this.detail != null) {
        // The nested object writes into its own fresh JSONObject, which is then stored under the
        // detail key.
        final JSONObject detailObject = new JSONObject();
        this.detail.writeTo(detailObject);
        obj.put(detailDesc.getValue(), detailObject);
      }
      if (this.kind != null) {
        final java.lang.String value = this.kind;
        obj.put(kindDesc.getValue(), value);
      }
      if (this.region != null) {
        final java.lang.String value = this.region;
        obj.put(regionDesc.getValue(), value);
      }
      if (this.zone != null) {
        final java.lang.String value = this.zone;
        obj.put(zoneDesc.getValue(), value);
      }
      final java.lang.Integer sizeValue = this.size;
      obj.put(sizeDesc.getValue(), sizeValue);
      
      if (this.ids != null) {
        // The JSONArray keeps the Vector's element order, so readFrom rebuilds ids in the same
        // order.
        final JSONArray array = new JSONArray();
        for (final java.util.Enumeration elements = ids.elements(); elements.hasMoreElements();) {
          final java.lang.Long element = (java.lang.Long) elements.nextElement();
          array.put(element);
        }
        obj.put(idsDesc.getValue(), array);
      }
      final java.lang.Integer limitValue = this.limit;
      obj.put(limitDesc.getValue(), limitValue);
      
      if (this.codes != null) {
        // Same encoding as ids, from codes.
        final JSONArray array = new JSONArray();
        for (final java.util.Enumeration elements = codes.elements(); elements.hasMoreElements();) {
          final java.lang.Long element = (java.lang.Long) elements.nextElement();
          array.put(element);
        }
        obj.put(codesDesc.getValue(), array);
      }
      // Boxed to Long so the JSON value keeps its full 64-bit range.
      final java.lang.Long startValue = this.start;
      obj.put(startDesc.getValue(), startValue);
      
      final java.lang.Long endValue = this.end;
      obj.put(endDesc.getValue(), endValue);
      
      if (this.description != null) {
        final java.lang.String value = this.description;
        obj.put(descriptionDesc.getValue(), value);
      }
      final java.lang.Boolean activeValue = this.active;
      obj.put(activeDesc.getValue(), activeValue);
      
    } catch (Exception ex) {
      // Wraps any failure in TException; keys already put stay in obj.
      throw new TException(ex);
    }
  }
  
  /**
   * Delegates to isSameAs for any ServiceConfig, including a subclass; other types and null give
   * false.
   */
  @Override
  public boolean equals(Object other) {
    if (other == null) {
      return false;
    }
    if (other instanceof ServiceConfig) {
      return this.isSameAs(((ServiceConfig) other));
    } else {
      return false;
    }
  }
  
  /**
   * Returns the same value for every instance, which keeps it consistent with equals whatever
   * fields isSameAs compares.
   */
  @Override
  public int hashCode() {
    return 0;
  }
  
  /**
   * Fields are compared in code order and the first difference returns false. Strings, Hashtables
   * and Vectors use equals, and detail uses NestedDetail.isSameAs; two fresh instances compare
   * equal.
   */
  public boolean isSameAs(ServiceConfig _other) {
    if (_other == null) {
      return false;
    }
    
    {
      final boolean has = this.hasLabel();
      final boolean otherHas = _other.hasLabel();
      // Enters the block only when at least one side holds a value; both null falls through as
      // equal.
      if (has || otherHas) {
        if (! has) {
          return false;
        }
        if (! otherHas) {
          return false;
        }
        if (! this.label.equals(_other.label)) {
          return false;
        }
      }
    }
    if (this.enabled != _other.enabled) {
      return false;
    }
    {
      final boolean has = this.hasName();
      final boolean otherHas = _other.hasName();
      if (has || otherHas) {
        if (! has) {
          return false;
        }
        if (! otherHas) {
          return false;
        }
        if (! this.name.equals(_other.name)) {
          return false;
        }
      }
    }
    if (this.count != _other.count) {
      return false;
    }
    {
      final boolean has = this.hasHeaders();
      final boolean otherHas = _other.hasHeaders();
      if (has || otherHas) {
        if (! has) {
          return false;
        }
        if (! otherHas) {
          return false;
        }
        // Hashtable.equals compares entries regardless of order, so tables filled in different
        // orders still match.
        if (! this.headers.equals(_other.headers)) {
          return false;
        }
      }
    }
    {
      final boolean has = this.hasParams();
      final boolean otherHas = _other.hasParams();
      if (has || otherHas) {
        if (! has) {
          return false;
        }
        if (! otherHas) {
          return false;
        }
        if (! this.params.equals(_other.params)) {
          return false;
        }
      }
    }
    {
      final boolean has = this.hasExtras();
      final boolean otherHas = _other.hasExtras();
      if (has || otherHas) {
        if (! has) {
          return false;
        }
        if (! otherHas) {
          return false;
        }
        if (! this.extras.equals(_other.extras)) {
          return false;
        }
      }
    }
    {
      final boolean has = this.hasOptions();
      final boolean otherHas = _other.hasOptions();
      if (has || otherHas) {
        if (! has) {
          return false;
        }
        if (! otherHas) {
          return false;
        }
        if (! this.options.equals(_other.options)) {
          return false;
        }
      }
    }
    {
      final boolean has = this.hasUrl();
      final boolean otherHas = _other.hasUrl();
      if (has || otherHas) {
        if (! has) {
          return false;
        }
        if (! otherHas) {
          return false;
        }
        if (! this.url.equals(_other.url)) {
          return false;
        }
      }
    }
    {
      final boolean has = this.hasHost();
      final boolean otherHas = _other.hasHost();
      if (has || otherHas) {
        if (! has) {
          return false;
        }
        if (! otherHas) {
          return false;
        }
        if (! this.host.equals(_other.host)) {
          return false;
        }
      }
    }
    {
      final boolean has = this.hasDetail();
      final boolean otherHas = _other.hasDetail();
      if (has || otherHas) {
        if (! has) {
          return false;
        }
        if (! otherHas) {
          return false;
        }
        // Compared with NestedDetail's own isSameAs, so the nested rules decide equality here.
        if (! this.detail.isSameAs(_other.detail)) {
          return false;
        }
      }
    }
    {
      final boolean has = this.hasKind();
      final boolean otherHas = _other.hasKind();
      if (has || otherHas) {
        if (! has) {
          return false;
        }
        if (! otherHas) {
          return false;
        }
        if (! this.kind.equals(_other.kind)) {
          return false;
        }
      }
    }
    {
      final boolean has = this.hasRegion();
      final boolean otherHas = _other.hasRegion();
      if (has || otherHas) {
        if (! has) {
          return false;
        }
        if (! otherHas) {
          return false;
        }
        if (! this.region.equals(_other.region)) {
          return false;
        }
      }
    }
    {
      final boolean has = this.hasZone();
      final boolean otherHas = _other.hasZone();
      if (has || otherHas) {
        if (! has) {
          return false;
        }
        if (! otherHas) {
          return false;
        }
        if (! this.zone.equals(_other.zone)) {
          return false;
        }
      }
    }
    if (this.size != _other.size) {
      return false;
    }
    {
      final boolean has = this.hasIds();
      final boolean otherHas = _other.hasIds();
      if (has || otherHas) {
        if (! has) {
          return false;
        }
        if (! otherHas) {
          return false;
        }
        // Vector.equals compares element by element in order, so the same ids in a different order
        // are unequal.
        if (! this.ids.equals(_other.ids)) {
          return false;
        }
      }
    }
    if (this.limit != _other.limit) {
      return false;
    }
    {
      final boolean has = this.hasCodes();
      final boolean otherHas = _other.hasCodes();
      if (has || otherHas) {
        if (! has) {
          return false;
        }
        if (! otherHas) {
          return false;
        }
        // Same ordered comparison as ids.
        if (! this.codes.equals(_other.codes)) {
          return false;
        }
      }
    }
    if (this.start != _other.start) {
      return false;
    }
    if (this.end != _other.end) {
      return false;
    }
    {
      final boolean has = this.hasDescription();
      final boolean otherHas = _other.hasDescription();
      if (has || otherHas) {
        if (! has) {
          return false;
        }
        if (! otherHas) {
          return false;
        }
        // Two fresh instances both hold the stop descriptor's value here and compare equal.
        if (! this.description.equals(_other.description)) {
          return false;
        }
      }
    }
    if (this.active != _other.active) {
      return false;
    }
    
    // Reached only when every field matched; fieldSet plays no part, so a count read as 0 equals a
    // count that was never set.
    return true;
  }
}
