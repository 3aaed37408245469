/*
 * Holds cache tuning values (a 64-bit time-to-live, three 32-bit limits, up to six optional nested
 * StatsBlock records and three flags) and converts them to and from both a Thrift protocol stream
 * and a JSONObject. Each field is described once by a static FieldDesc carrying a key, a wire type
 * and a numeric id. The Thrift reader dispatches on id and type, while the JSON methods key each
 * value by the descriptor's getValue(). Primitive fields keep their initializer defaults until a
 * reader assigns them, and each such assignment marks a slot in setFlags. Nested records are
 * created only when present in the input and written only when non-null, so their absence survives
 * a round trip through either format.
 */
package com.velverex;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;
import org.json.JSONObject;

/**
 * Equality is by value over all thirteen fields. Serialization goes through two reader and two
 * writer overloads that share the descriptors below.
 */
public class CacheSettings implements JsonThriftBean
{
	/**
	 * Descriptor handed to writeStructBegin; it carries an empty name, so the written struct is
	 * identified only by its field headers.
	 */
	private static final TStruct structDesc = new TStruct("");
	/**
	 * Ids 1 to 4 are the scalar settings, 10 to 15 the stats blocks, and 30, 31 and 40 the
	 * booleans. The switch in readFrom(ThriftProtocol) matches literal numbers, not these
	 * descriptors, so an id changed here must be changed there too. Otherwise incoming values fall
	 * to the default branch and are skipped.
	 */
	public static final FieldDesc ttlField = new FieldDesc("BC9DBEDA4A5A82BC9435845E403D6F34", TType.I64, (short)1, FieldKeys.defaults());
	public static final FieldDesc maxEntriesField = new FieldDesc("6980DF069CF491208619771EF1BF2C988AD6932A76B0A3398B8D0A9308EA19E4", TType.I32, (short)2, FieldKeys.defaults());
	public static final FieldDesc maxPagesField = new FieldDesc("E71B541F93A46CFED0C9945175383F010B267C43FE02D3B0AC26A5BEB37ED587", TType.I32, (short)3, FieldKeys.defaults());
	public static final FieldDesc concurrencyField = new FieldDesc("C81642180C2A4B403F61AE3C2C308BC172FB6BEC98BA5901CBC4067CB414490C", TType.I32, (short)4, FieldKeys.defaults());
	public static final FieldDesc primaryStatsField = new FieldDesc("F96A04E9D63A244C2C9AD96D78D03738", TType.STRUCT, (short)10, FieldKeys.defaults());
	public static final FieldDesc secondaryStatsField = new FieldDesc("561387408325770C1E295DEE3FD78B4C59326EE403B7962FFD470867A90CAD80", TType.STRUCT, (short)11, FieldKeys.defaults());
	public static final FieldDesc tertiaryStatsField = new FieldDesc("0A50E3CC404D502A8334BA22B13BF348", TType.STRUCT, (short)12, FieldKeys.defaults());
	public static final FieldDesc quaternaryStatsField = new FieldDesc("2445EBEF09A5B37F14606E693C129D3F", TType.STRUCT, (short)13, FieldKeys.defaults());
	public static final FieldDesc quinaryStatsField = new FieldDesc("4F8733371773FC312375A469C4D8E72C", TType.STRUCT, (short)14, FieldKeys.defaults());
	public static final FieldDesc senaryStatsField = new FieldDesc("6D69E2A84C6AE08C2AAFAA5A919619AA", TType.STRUCT, (short)15, FieldKeys.defaults());
	public static final FieldDesc autoRefreshField = new FieldDesc("09F4A317EEB129F59F635CD971FE5DE7", TType.BOOL, (short)30, FieldKeys.defaults());
	public static final FieldDesc compressedField = new FieldDesc("C03827A05D7BAC1F435CB229EFB55AE10637B6DEAAF5D0CD363F7F97BA099388", TType.BOOL, (short)31, FieldKeys.defaults());
	public static final FieldDesc strictField = new FieldDesc("246D29F5BAE0FD8D800B006E37801210", TType.BOOL, (short)40, FieldKeys.defaults());
	
	/**
	 * Leaves every field at its initializer: no stats blocks, all flags false, and no setFlags
	 * slot marked.
	 */
	public CacheSettings()
	{
	}

	/** defaults to one day, in milliseconds */
	private long ttlMillis = 86400000L;
	
	private int maxEntries = 100;
	
	private int maxPages = 100;
	
	private int concurrency = 20;
	
	/**
	 * The six nested blocks stay null until a reader finds their field. Null means absent for
	 * equality and for both writers.
	 */
	private StatsBlock primaryStats;
	
	private StatsBlock secondaryStats;
	
	private StatsBlock tertiaryStats;
	
	private StatsBlock quaternaryStats;
	
	private StatsBlock quinaryStats;
	
	private StatsBlock senaryStats;
	
	private boolean autoRefresh = false;
	
	private boolean compressed = false;
	
	private boolean strict = false;
	
	
	
	public boolean isStrict()
	{
		return(strict);
	}
	
	public int getMaxEntries()
	{
		return(maxEntries);
	}
	
	public int getConcurrency()
	{
		return(concurrency);
	}
	
	public boolean isAutoRefresh()
	{
		return(autoRefresh);
	}
	
	public boolean isCompressed()
	{
		return(compressed);
	}
	

	/**
	 * The has methods report whether a nested block is present. isEqualTo uses them so that two
	 * absent blocks compare as equal.
	 */
	public boolean hasPrimaryStats()
	{
		return(primaryStats != null);
	}
	
	public boolean hasSecondaryStats()
	{
		return(secondaryStats != null);
	}
	
	public boolean hasTertiaryStats()
	{
		return(tertiaryStats != null);
	}
	
	public boolean hasQuaternaryStats()
	{
		return(quaternaryStats != null);
	}
	
	public boolean hasQuinaryStats()
	{
		return(quinaryStats != null);
	}
	
	public boolean hasSenaryStats()
	{
		return(senaryStats != null);
	}
	
	
	
	/**
	 * Returns the same value for every instance, which agrees with equals for any pair. Hash-based
	 * collections therefore tell instances apart only through equals.
	 */
	public int hashCode()
	{
		return(0);
	}

	/**
	 * Accepts any CacheSettings, including subclasses, and defers the field comparison to
	 * isEqualTo.
	 */
	@Override
	public boolean equals(Object obj) 
	{
		if(obj == null)
			return(false);
		
		if(obj instanceof CacheSettings == false)
			return(false);
		
		return(isEqualTo((CacheSettings)obj));
	}

	


	/**
	 * Returns at the first differing field. setFlags is not compared, so an object that read
	 * ttlMillis as 86400000 from input equals a fresh object that never read it.
	 */
	public boolean isEqualTo(CacheSettings other)
	{
		if(other == null)
			return(false);
		
		if (ttlMillis != other.ttlMillis)
			return false;
		
		if (maxEntries != other.maxEntries)
			return false;
		
		if (maxPages != other.maxPages)
			return false;
		
		if (concurrency != other.concurrency)
			return false;

		// Each nested block follows one rule: both absent passes, exactly one present fails, and
		// both present defers to StatsBlock.isEqualTo. For example, null here and non-null in
		// other gives has false and otherHas true, so the block is entered and the first check
		// returns false.
		boolean has = hasPrimaryStats();
		boolean otherHas = other.hasPrimaryStats();
		if(has || otherHas)
		{
			if(has == false)
				return(false);
			
			if(otherHas == false)
				return(false);
			
			if(primaryStats.isEqualTo(other.primaryStats) == false)
				return(false);
		}
		
		// Same presence-then-content rule as for primaryStats; the order of the checks only
		// affects which difference ends the method first.
		has = hasSecondaryStats();
		otherHas = other.hasSecondaryStats();
		if(has || otherHas)
		{
			if(has == false)
				return(false);
			
			if(otherHas == false)
				return(false);
			
			if(secondaryStats.isEqualTo(other.secondaryStats) == false)
				return(false);
		}
		
		
		has = hasTertiaryStats();
		otherHas = other.hasTertiaryStats();
		if(has || otherHas)
		{
			if(has == false)
				return(false);
			
			if(otherHas == false)
				return(false);
			
			if(tertiaryStats.isEqualTo(other.tertiaryStats) == false)
				return(false);
		}
		
		
		has = hasQuaternaryStats();
		otherHas = other.hasQuaternaryStats();
		if(has || otherHas)
		{
			if(has == false)
				return(false);
			
			if(otherHas == false)
				return(false);
			
			if(quaternaryStats.isEqualTo(other.quaternaryStats) == false)
				return(false);
		}
		
		
		has = hasQuinaryStats();
		otherHas = other.hasQuinaryStats();
		if(has || otherHas)
		{
			if(has == false)
				return(false);
			
			if(otherHas == false)
				return(false);
			
			if(quinaryStats.isEqualTo(other.quinaryStats) == false)
				return(false);
		}
		
		
		has = hasSenaryStats();
		otherHas = other.hasSenaryStats();
		if(has || otherHas)
		{
			if(has == false)
				return(false);
			
			if(otherHas == false)
				return(false);
			
			if(senaryStats.isEqualTo(other.senaryStats) == false)
				return(false);
		}
		
		
		
		// The three booleans compare by value. Both sides hold false when neither ever read them.
		if (autoRefresh != other.autoRefresh)
			return false;
		
		if (compressed != other.compressed)
			return false;
		
		if (strict != other.strict)
			return false;

		
		
		return true;
	}
	
	/**
	 * Contains no checks, but both readers and both writers call it. A rule added here would run
	 * after a Thrift read, before a JSON read, and before either write.
	 */
	public void validate() throws TException
	{
		
	}

	/**
	 * Reads field headers until STOP. A known id is assigned only when its wire type matches;
	 * otherwise the value is consumed with ProtocolUtil.skip, leaving this object unchanged.
	 * Fields absent from the stream keep their current values rather than being reset. Example: id
	 * 2 arriving as I64 is skipped, so maxEntries stays 100 and setFlags[1] is not touched.
	 */
	@Override
	public void readFrom(ThriftProtocol iprot) throws TException
	{
		FieldDesc fld;

		iprot.readStructBegin();

		while (true) 
		   {
			fld = iprot.readFieldBegin();
			// STOP is the marker the writer emits through writeFieldStop; breaking here skips
			// readFieldEnd, since no field was opened.
			if (fld.kind == TType.STOP) { 
			    break;
			 }
			switch (fld.code) {
		            case 1:
		               if (fld.kind == TType.I64) 
		               {
		               
		            	  this.ttlMillis = iprot.readI64();
		            	  // The scalar fields use setFlags slots 0 to 3 in id order and the
		            	  // booleans use slots 4 to 6.
		            	  setTtlMillisSet(true);
		               } 
		               else 
		               {           
		                  ProtocolUtil.skip(iprot, fld.kind);
		               }
		               
		               break;
		            case 2:
		               if (fld.kind == TType.I32) 
		               {
		               
		            	  this.maxEntries = iprot.readI32();
		            	  setMaxEntriesSet(true);
		               } 
		               else 
		               {           
		                  ProtocolUtil.skip(iprot, fld.kind);
		               }
		               
		               break;
		               
		            case 3:
			               if (fld.kind == TType.I32) 
			               {
			               
			            	  this.maxPages = iprot.readI32();
			            	  setMaxPagesSet(true);
			               } 
			               else 
			               {           
			                  ProtocolUtil.skip(iprot, fld.kind);
			               }
			               
			               break;
			               
		            case 4:
			               if (fld.kind == TType.I32) 
			               {
			               
			            	  this.concurrency = iprot.readI32();
			            	  setConcurrencySet(true);
			               } 
			               else 
			               {           
			                  ProtocolUtil.skip(iprot, fld.kind);
			               }
			               
			               break;
			               
			        case 10:
			               if (fld.kind == TType.STRUCT) 
			               {
			               
			            	  // A fresh StatsBlock replaces any existing one, so when the same id
			            	  // appears twice only the last survives. No setFlags slot is marked
			            	  // for nested blocks; their presence is the non-null reference.
			            	  this.primaryStats = new StatsBlock();
			            	  this.primaryStats.readFrom(iprot);
			               } 
			               else 
			               {           
			                  ProtocolUtil.skip(iprot, fld.kind);
			               }
			               
			               break;
			               
			        case 11:
			               if (fld.kind == TType.STRUCT) 
			               {
			               
			            	  this.secondaryStats = new StatsBlock();
			            	  this.secondaryStats.readFrom(iprot);
			               } 
			               else 
			               {           
			                  ProtocolUtil.skip(iprot, fld.kind);
			               }
			               
			               break;
			               
			        case 12:
			               if (fld.kind == TType.STRUCT) 
			               {
			               
			            	  this.tertiaryStats = new StatsBlock();
			            	  this.tertiaryStats.readFrom(iprot);
			               } 
			               else 
			               {           
			                  ProtocolUtil.skip(iprot, fld.kind);
			               }
			               
			               break;
			               
			        case 13:
			               if (fld.kind == TType.STRUCT) 
			               {
			               
			            	  this.quaternaryStats = new StatsBlock();
			            	  this.quaternaryStats.readFrom(iprot);
			               } 
			               else 
			               {           
			                  ProtocolUtil.skip(iprot, fld.kind);
			               }
			               
			               break;
			               
			        case 14:
			               if (fld.kind == TType.STRUCT) 
			               {
			               
			            	  this.quinaryStats = new StatsBlock();
			            	  this.quinaryStats.readFrom(iprot);
			               } 
			               else 
			               {           
			                  ProtocolUtil.skip(iprot, fld.kind);
			               }
			               
			               break;
			               
			        case 15:
			               if (fld.kind == TType.STRUCT) 
			               {
			               
			            	  this.senaryStats = new StatsBlock();
			            	  this.senaryStats.readFrom(iprot);
			               } 
			               else 
			               {           
			                  ProtocolUtil.skip(iprot, fld.kind);
			               }
			               
			               break;
			               
			         case 30:
		               if (fld.kind == TType.BOOL) 
		               {
		               
		            	  this.autoRefresh = iprot.readBool();
		            	  setAutoRefreshSet(true);
		               } 
		               else 
		               {           
		                  ProtocolUtil.skip(iprot, fld.kind);
		               }
		               
		               break;
		               
			         case 31:
		               if (fld.kind == TType.BOOL) 
		               {
		               
		            	  this.compressed = iprot.readBool();
		            	  setCompressedSet(true);
		               } 
		               else 
		               {           
		                  ProtocolUtil.skip(iprot, fld.kind);
		               }
		               
		               break;
		               
			         case 40:
			               if (fld.kind == TType.BOOL) 
			               {
			               
			            	  this.strict = iprot.readBool();
			            	  setStrictSet(true);
			               } 
			               else 
			               {           
			                  ProtocolUtil.skip(iprot, fld.kind);
			               }
			               
			               break;
		               
		            // Unknown ids are consumed by skip so the stream stays aligned on the next
		            // field header.
		            default:
		               ProtocolUtil.skip(iprot, fld.kind);
		               break;
		         }
								
		      // Reached only after a non-STOP header has been handled or skipped.
		      iprot.readFieldEnd();
		   }

		iprot.readStructEnd();

		// Runs after readStructEnd, so it sees the fully assembled object.
		validate();
	}
	
	/**
	 * Each set method writes one fixed slot of setFlags. A reader or constructor must call the
	 * method that matches the field it assigned.
	 */
	public void setTtlMillisSet(boolean value)
	{
		setFlags[0] = value;
	}
	
	
	public void setMaxEntriesSet(boolean value)
	{
		setFlags[1] = value;
	}
		
	public void setMaxPagesSet(boolean value)
	{
		setFlags[2] = value;
	}
	
	public void setConcurrencySet(boolean value)
	{
		setFlags[3] = value;
	}
	
	public void setAutoRefreshSet(boolean value)
	{
		setFlags[4] = value;
	}
	
	public void setCompressedSet(boolean value)
	{
		setFlags[5] = value;
	}
	
	public void setStrictSet(boolean value)
	{
		setFlags[6] = value;
	}
	
	
	/** which primitive fields have been assigned */
	private boolean[] setFlags = new boolean[7];
	

	/**
	 * Looks up each descriptor's key and assigns only keys that are present, so missing keys leave
	 * current values and flags unchanged. optLong, optInt and optBoolean return 0 or false when a
	 * present value cannot be converted, and that result is still stored and flagged. Any
	 * exception raised by a lookup or a nested read is wrapped in a TException.
	 */
	@Override
	public void readFrom(final JSONObject jobj) throws TException
	{
		
		// Runs before any key is read, so it sees the state this object had before the call.
		validate();
		
		try
		{
			if(jobj.has(ttlField.getValue()))
			{
				// For example, a JSON value of 3600000 sets a one-hour time-to-live, while a
				// non-numeric string stores 0.
				this.ttlMillis = jobj.optLong(ttlField.getValue());
				this.setTtlMillisSet(true);
			}
				
			
			
			if(jobj.has(maxEntriesField.getValue()))
			{
				this.maxEntries = jobj.optInt(maxEntriesField.getValue());
				this.setMaxEntriesSet(true);
			}
			
			
			
			if(jobj.has(maxPagesField.getValue()))
			{
				this.maxPages = jobj.optInt(maxPagesField.getValue());
				this.setMaxPagesSet(true);
			}
			
			
			if(jobj.has(concurrencyField.getValue()))
			{
				this.concurrency = jobj.optInt(concurrencyField.getValue());
				this.setConcurrencySet(true);
			}
			
			
			if(jobj.has(primaryStatsField.getValue()))
			{
				this.primaryStats = new StatsBlock();
				// optJSONObject returns null when the value is not a JSON object. The block is
				// still created in that case, and the null is passed to its readFrom.
				this.primaryStats.readFrom(jobj.optJSONObject(primaryStatsField.getValue()));
			}
					
			
			
			if(jobj.has(secondaryStatsField.getValue()))
			{
				this.secondaryStats = new StatsBlock();
				this.secondaryStats.readFrom(jobj.optJSONObject(secondaryStatsField.getValue()));
			}
					
			
			
			if(jobj.has(tertiaryStatsField.getValue()))
			{
				this.tertiaryStats = new StatsBlock();
				this.tertiaryStats.readFrom(jobj.optJSONObject(tertiaryStatsField.getValue()));
			}
					
			
			
			
			if(jobj.has(quaternaryStatsField.getValue()))
			{
				this.quaternaryStats = new StatsBlock();
				this.quaternaryStats.readFrom(jobj.optJSONObject(quaternaryStatsField.getValue()));
			}
					
			
			
			
			if(jobj.has(quinaryStatsField.getValue()))
			{
				this.quinaryStats = new StatsBlock();
				this.quinaryStats.readFrom(jobj.optJSONObject(quinaryStatsField.getValue()));
			}
					
			
			
			
			if(jobj.has(senaryStatsField.getValue()))
			{
				this.senaryStats = new StatsBlock();
				this.senaryStats.readFrom(jobj.optJSONObject(senaryStatsField.getValue()));
			}
					
			
			
			if(jobj.has(autoRefreshField.getValue()))
			{
				this.autoRefresh = jobj.optBoolean(autoRefreshField.getValue());
				this.setAutoRefreshSet(true);
			}
				
			
			
			if(jobj.has(compressedField.getValue()))
			{
				this.compressed = jobj.optBoolean(compressedField.getValue());
				this.setCompressedSet(true);
			}
				
			
			
			if(jobj.has(strictField.getValue()))
			{
				this.strict = jobj.optBoolean(strictField.getValue());
				this.setStrictSet(true);
			}
		}
		catch(Exception ex)
		{
			// Keeps TException as the method's only checked failure, the same as the Thrift
			// reader.
			throw new TException(ex);
		}
	}
	

	/**
	 * Writes the four scalar fields and three booleans unconditionally, and each stats block only
	 * when non-null, in ascending id order, then a STOP marker. Defaults are written even when
	 * never assigned, so a reader of this output marks them as set.
	 */
	@Override
	public void writeTo(final ThriftProtocol oprot) throws TException
	{
		this.validate();
		
		oprot.writeStructBegin(structDesc);
		   
		
		oprot.writeFieldBegin(ttlField);
		oprot.writeI64(ttlMillis);
		oprot.writeFieldEnd();
		
		
		oprot.writeFieldBegin(maxEntriesField);
		oprot.writeI32(maxEntries);
		oprot.writeFieldEnd();
		
		
		oprot.writeFieldBegin(maxPagesField);
		oprot.writeI32(maxPages);
		oprot.writeFieldEnd();
		
		
		oprot.writeFieldBegin(concurrencyField);
		oprot.writeI32(concurrency);
		oprot.writeFieldEnd();
		
		
		// The nested block writes its own struct inside this field header. Leaving out a null
		// block means a reader leaves the matching field null.
		if(this.primaryStats != null)
		{
			oprot.writeFieldBegin(primaryStatsField);
			this.primaryStats.writeTo(oprot);
			oprot.writeFieldEnd();
		}
		
		
		if(this.secondaryStats != null)
		{
			oprot.writeFieldBegin(secondaryStatsField);
			this.secondaryStats.writeTo(oprot);
			oprot.writeFieldEnd();
		}
		
		
		if(this.tertiaryStats != null)
		{
			oprot.writeFieldBegin(tertiaryStatsField);
			this.tertiaryStats.writeTo(oprot);
			oprot.writeFieldEnd();
		}
		
		
		if(this.quaternaryStats != null)
		{
			oprot.writeFieldBegin(quaternaryStatsField);
			this.quaternaryStats.writeTo(oprot);
			oprot.writeFieldEnd();
		}
		
		
		if(this.quinaryStats != null)
		{
			oprot.writeFieldBegin(quinaryStatsField);
			this.quinaryStats.writeTo(oprot);
			oprot.writeFieldEnd();
		}
		
		
		if(this.senaryStats != null)
		{
			oprot.writeFieldBegin(senaryStatsField);
			this.senaryStats.writeTo(oprot);
			oprot.writeFieldEnd();
		}
		
		
		oprot.writeFieldBegin(autoRefreshField);
		oprot.writeBool(autoRefresh);
		oprot.writeFieldEnd();
		
		
		oprot.writeFieldBegin(compressedField);
		oprot.writeBool(compressed);
		oprot.writeFieldEnd();
		
		
		oprot.writeFieldBegin(strictField);
		oprot.writeBool(strict);
		oprot.writeFieldEnd();
		
		
		// This STOP header is what ends the reader's loop; without it readFrom would keep reading
		// past the struct.
		oprot.writeFieldStop();
		   
		oprot.writeStructEnd();
	}
	
	/**
	 * Puts each value under the key readFrom(JSONObject) looks up. JSONObject.put replaces an
	 * existing value under the same key and leaves other keys in jobj as they are.
	 */
	@Override
	public void writeTo(final JSONObject jobj) throws TException
	{
		this.validate();
		
		try
		{
			jobj.put(ttlField.getValue(), ttlMillis);
				
			
			
			jobj.put(maxEntriesField.getValue(), maxEntries);
				
			
			
			jobj.put(maxPagesField.getValue(), this.maxPages);
				
			
			
			jobj.put(concurrencyField.getValue(), concurrency);
				
			
			
			// Each present stats block is serialized into its own new JSONObject, which is then
			// nested under the block's key.
			if(this.primaryStats != null)
			{	
				JSONObject obj = new JSONObject();
				this.primaryStats.writeTo(obj);
				jobj.put(primaryStatsField.getValue(), obj);
			}
			
			
			
			if(this.secondaryStats != null)
			{	
				JSONObject obj = new JSONObject();
				this.secondaryStats.writeTo(obj);
				jobj.put(secondaryStatsField.getValue(), obj);
			}
			
			
			
			if(this.tertiaryStats != null)
			{	
				JSONObject obj = new JSONObject();
				this.tertiaryStats.writeTo(obj);
				jobj.put(tertiaryStatsField.getValue(), obj);
			}
			
			
			
			if(this.quaternaryStats != null)
			{	
				JSONObject obj = new JSONObject();
				this.quaternaryStats.writeTo(obj);
				jobj.put(quaternaryStatsField.getValue(), obj);
			}
			
			
			
			if(this.quinaryStats != null)
			{	
				JSONObject obj = new JSONObject();
				this.quinaryStats.writeTo(obj);
				jobj.put(quinaryStatsField.getValue(), obj);
			}
			
			
			
			if(this.senaryStats != null)
			{	
				JSONObject obj = new JSONObject();
				this.senaryStats.writeTo(obj);
				jobj.put(senaryStatsField.getValue(), obj);
			}
			
			
			
			// Booleans are stored as JSON booleans, which optBoolean reads back directly.
			jobj.put(autoRefreshField.getValue(), autoRefresh);
				
			
			
			jobj.put(compressedField.getValue(), compressed);
				
			
			
			jobj.put(strictField.getValue(), strict);
				
		}
		catch(Exception ex)
		{
			throw new TException(ex);
		}
	}

}
