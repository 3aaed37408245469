/*
 * Holds a count and a limit together with a start and an end time, and moves them between a Thrift
 * protocol stream and a JSONObject using four static field descriptors. The full constructor
 * assigns all four values and marks each one in setFlags, while the no-argument constructor leaves
 * them at zero and unmarked. Both readers assign only the fields they find, marking each one. Both
 * writers always emit all four, so output read back by either reader leaves every field marked.
 */
package com.velverex;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;
import org.json.JSONObject;

public class QuotaWindow implements JsonThriftBean
{
	private static final TStruct structDesc = new TStruct("");
	
	/**
	 * Ids 1 to 4 must match the literal cases in readFrom(ThriftProtocol); a mismatch sends the
	 * value to the skipping default branch.
	 */
	public static final FieldDesc countField = new FieldDesc("6AC60F835D5FFADFC6453A2868A52BA5", TType.I32, (short)1, FieldKeys.defaults());
	public static final FieldDesc startTimeField = new FieldDesc("C610384E0775E1B2AA9FC5C2FE78777A", TType.I64, (short)2, FieldKeys.defaults());
	public static final FieldDesc endTimeField = new FieldDesc("02B975F84F3CA6915E312DBF3E995A16", TType.I64, (short)3, FieldKeys.defaults());
	public static final FieldDesc limitField = new FieldDesc("06F38F929C0BC79BB053AC2AA4D377FA", TType.I32, (short)4, FieldKeys.defaults());

	
	public QuotaWindow()
	{
	}

	/**
	 * Produces the same state a reader gives from complete input: all four values assigned and
	 * setFlags slots 0 to 3 marked.
	 */
	public QuotaWindow(
			int count,
			long startTime,
			long endTime,
			int limit)
	{
		this();
		
		this.count = count;
		setCountSet(true);
		
		this.startTime = startTime;
		setStartTimeSet(true);
		
		this.endTime = endTime;
		setEndTimeSet(true);
		
		this.limit = limit;
		setLimitSet(true);
	}
	
	private int count;
	
	private long startTime;
	
	private long endTime;
	
	private int limit;
	
	
	
	/**
	 * Constant for every instance, which is consistent with equals; hash containers fall back
	 * entirely on equals.
	 */
	public int hashCode()
	{
		return(0);
	}

	@Override
	public boolean equals(Object obj) 
	{
		if(obj == null)
			return(false);
		
		if(obj instanceof QuotaWindow == false)
			return(false);
		
		return(isEqualTo((QuotaWindow)obj));
	}

	


	/**
	 * Compares the four values only, not setFlags, so new QuotaWindow() equals new QuotaWindow(0,
	 * 0, 0, 0) even though only the second has its flags marked.
	 */
	public boolean isEqualTo(QuotaWindow other)
	{
		if(other == null)
			return(false);
		
		if (count != other.count)
			return false;
		
		if (startTime != other.startTime)
			return false;
		
		if (endTime != other.endTime)
			return false;
		
		if (limit != other.limit)
			return false;

		return true;
	}
	
	public void validate() throws TException
	{
		
	}

	/**
	 * Loops over field headers until STOP. A matching id and type assigns the value and marks its
	 * flag; anything else is skipped so the stream stays aligned. Example: id 2 sent as I32 is
	 * skipped, startTime keeps its previous value, and setFlags[1] is unchanged.
	 */
	@Override
	public void readFrom(ThriftProtocol iprot) throws TException
	{
		FieldDesc fld;

		iprot.readStructBegin();

		while (true) 
		   {
			fld = iprot.readFieldBegin();
			if (fld.kind == TType.STOP) { 
			    break;
			 }
			switch (fld.code) 
			{
		            case 1:
		               if (fld.kind == TType.I32) 
		               {
		               
		            	  this.count = iprot.readI32();
		            	  setCountSet(true);
		               } 
		               else 
		               {           
		                  ProtocolUtil.skip(iprot, fld.kind);
		               }
		               
		               break;
		               
		            case 2:
		    		               if (fld.kind == TType.I64) 
		    		               {
		    		               
		    		            	  this.startTime = iprot.readI64();
		    		            	  setStartTimeSet(true);
		    		               } 
		    		               else 
		    		               {           
		    		                  ProtocolUtil.skip(iprot, fld.kind);
		    		               }
		    		               
		    		               break;
		        	    
		            case 3:
		    		               if (fld.kind == TType.I64) 
		    		               {
		    		               
		    		            	  this.endTime = iprot.readI64();
		    		            	  setEndTimeSet(true);
		    		               } 
		    		               else 
		    		               {           
		    		                  ProtocolUtil.skip(iprot, fld.kind);
		    		               }
		    		               
		    		               break;
		        	    
		            case 4:
		    		               if (fld.kind == TType.I32) 
		    		               {
		    		               
		    		            	  this.limit = iprot.readI32();
		    		            	  setLimitSet(true);
		    		               } 
		    		               else 
		    		               {           
		    		                  ProtocolUtil.skip(iprot, fld.kind);
		    		               }
		    		               
		    		               break;
		        	    
		            default:
		               ProtocolUtil.skip(iprot, fld.kind);
		               break;
		         }
								
		      iprot.readFieldEnd();
		   }

		iprot.readStructEnd();

		// Called after readStructEnd, so it sees the completed object.
		validate();
	}
	
	public void setCountSet(boolean value)
	{
		setFlags[0] = value;
	}
	
	
	public void setStartTimeSet(boolean value)
	{
		setFlags[1] = value;
	}
	
	
	public void setEndTimeSet(boolean value)
	{
		setFlags[2] = value;
	}
	
	
	public void setLimitSet(boolean value)
	{
		setFlags[3] = value;
	}
	
	
	/** which fields have been assigned */
	private boolean[] setFlags = new boolean[4];
	

	/**
	 * Assigns only keys present in jobj, leaving other fields and flags as they were. A present
	 * value that cannot be converted is stored as 0. Any exception is wrapped in a TException.
	 */
	@Override
	public void readFrom(final JSONObject jobj) throws TException
	{
		
		validate();
		
		try
		{
			if(jobj.has(countField.getValue()))
			{
				this.count = jobj.optInt(countField.getValue());
				this.setCountSet(true);
			}
				
			
			
			if(jobj.has(startTimeField.getValue()))
			{
				this.startTime = jobj.optLong(startTimeField.getValue());
				this.setStartTimeSet(true);
			}
				
			
			
			if(jobj.has(endTimeField.getValue()))
			{
				this.endTime = jobj.optLong(endTimeField.getValue());
				this.setEndTimeSet(true);
			}
				
			
			
			if(jobj.has(limitField.getValue()))
			{
				this.limit = jobj.optInt(limitField.getValue());
				this.setLimitSet(true);
			}
				
		}
		catch(Exception ex)
		{
			throw new TException(ex);
		}
	}
	

	/**
	 * Emits ids 1 to 4 in order regardless of setFlags, so zero values are written as well,
	 * followed by the STOP marker the reader's loop waits for.
	 */
	@Override
	public void writeTo(final ThriftProtocol oprot) throws TException
	{
		this.validate();
		
		oprot.writeStructBegin(structDesc);
		   
		   oprot.writeFieldBegin(countField);
		   oprot.writeI32(count);
		   oprot.writeFieldEnd();
		   
		   oprot.writeFieldBegin(startTimeField);
		   oprot.writeI64(startTime);
		   oprot.writeFieldEnd();
		   
		   oprot.writeFieldBegin(endTimeField);
		   oprot.writeI64(endTime);
		   oprot.writeFieldEnd();
		   
		   oprot.writeFieldBegin(limitField);
		   oprot.writeI32(limit);
		   oprot.writeFieldEnd();
		   
		      oprot.writeFieldStop();
		   
		   oprot.writeStructEnd();
	}
	
	/**
	 * Stores the four values as JSON numbers under the same keys the JSON reader looks up,
	 * replacing existing entries with those keys.
	 */
	@Override
	public void writeTo(final JSONObject jobj) throws TException
	{
		this.validate();
		
		try
		{
			jobj.put(countField.getValue(), count);
				
			
			
			jobj.put(startTimeField.getValue(), startTime);
				
			
			
			jobj.put(endTimeField.getValue(), endTime);
				
			
			
			jobj.put(limitField.getValue(), limit);
				
		}
		catch(Exception ex)
		{
			throw new TException(ex);
		}
	}

}
