/*
 * Holds a since time, an until time, a checkpoint time and a retry limit, and serializes them
 * through Thrift protocol streams and JSONObjects. Four static descriptors give each field its
 * key, wire type and id. The readers assign only fields found in the input and mark each one in
 * setFlags. The writers emit every field unconditionally. The four-argument constructor gives the
 * same fully marked state that a reader produces from complete input, while the no-argument
 * constructor leaves everything zero and unmarked.
 */
package com.velverex;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;
import org.json.JSONObject;

public class SyncCheckpoint implements JsonThriftBean
{
	private static final TStruct structDesc = new TStruct("");
	
	/**
	 * The Thrift reader switches on the literal ids 1 to 4, so renumbering a descriptor also
	 * requires renumbering its case.
	 */
	public static final FieldDesc sinceTimeField = new FieldDesc("A1CB42A25D6CCA3DADA70B79EE439536", TType.I64, (short)1, FieldKeys.defaults());
	public static final FieldDesc untilTimeField = new FieldDesc("AE6293C02B0F13EBA0D76E44BAF156FA", TType.I64, (short)2, FieldKeys.defaults());
	public static final FieldDesc checkpointTimeField = new FieldDesc("FB823625233F08973A03650176531FC3", TType.I64, (short)3, FieldKeys.defaults());
	public static final FieldDesc retryLimitField = new FieldDesc("0F03F9064175355EC3290879ED321AE4", TType.I32, (short)4, FieldKeys.defaults());

	
	public SyncCheckpoint()
	{
	}

	/**
	 * Assigns all four fields and marks setFlags slots 0 to 3; for example, new SyncCheckpoint(5,
	 * 10, 7, 3) writes 5, 10 and 7 as I64 and 3 as I32.
	 */
	public SyncCheckpoint(
			long sinceTime,
			long untilTime,
			long checkpointTime,
			int retryLimit)
	{
		this();
		
		this.sinceTime = sinceTime;
		setSinceTimeSet(true);
		
		this.untilTime = untilTime;
		setUntilTimeSet(true);
		
		this.checkpointTime = checkpointTime;
		setCheckpointTimeSet(true);
		
		this.retryLimit = retryLimit;
		setRetryLimitSet(true);
	}
	
	private long sinceTime;
	
	private long untilTime;
	
	private long checkpointTime;
	
	private int retryLimit;
	
	
	
	/**
	 * Returns one value for all instances, so hash-based lookups depend solely on equals.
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
		
		if(obj instanceof SyncCheckpoint == false)
			return(false);
		
		return(isEqualTo((SyncCheckpoint)obj));
	}

	


	/**
	 * Value comparison of the four fields, stopping at the first mismatch. setFlags takes no part,
	 * so a zero read from input equals a never-assigned zero.
	 */
	public boolean isEqualTo(SyncCheckpoint other)
	{
		if(other == null)
			return(false);
		
		if (sinceTime != other.sinceTime)
			return false;
		
		if (untilTime != other.untilTime)
			return false;
		
		if (checkpointTime != other.checkpointTime)
			return false;
		
		if (retryLimit != other.retryLimit)
			return false;

		return true;
	}
	
	public void validate() throws TException
	{
		
	}

	/**
	 * Reads headers until STOP. Ids 1 to 3 must arrive as I64 and id 4 as I32 to be assigned and
	 * flagged; any mismatched type or unknown id is passed to ProtocolUtil.skip and leaves the
	 * object unchanged. Fields missing from the stream keep their prior values.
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
		               if (fld.kind == TType.I64) 
		               {
		               
		            	  this.sinceTime = iprot.readI64();
		            	  setSinceTimeSet(true);
		               } 
		               else 
		               {           
		                  ProtocolUtil.skip(iprot, fld.kind);
		               }
		               
		               break;
		               
		            case 2:
		    		               if (fld.kind == TType.I64) 
		    		               {
		    		               
		    		            	  this.untilTime = iprot.readI64();
		    		            	  setUntilTimeSet(true);
		    		               } 
		    		               else 
		    		               {           
		    		                  ProtocolUtil.skip(iprot, fld.kind);
		    		               }
		    		               
		    		               break;
		        	    
		            case 3:
		    		               if (fld.kind == TType.I64) 
		    		               {
		    		               
		    		            	  this.checkpointTime = iprot.readI64();
		    		            	  setCheckpointTimeSet(true);
		    		               } 
		    		               else 
		    		               {           
		    		                  ProtocolUtil.skip(iprot, fld.kind);
		    		               }
		    		               
		    		               break;
		        	    
		            case 4:
		    		               if (fld.kind == TType.I32) 
		    		               {
		    		               
		    		            	  this.retryLimit = iprot.readI32();
		    		            	  setRetryLimitSet(true);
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

		// Runs once the struct end has been consumed, on the fully read object.
		validate();
	}
	
	public void setSinceTimeSet(boolean value)
	{
		setFlags[0] = value;
	}
	
	
	public void setUntilTimeSet(boolean value)
	{
		setFlags[1] = value;
	}
	
	
	public void setCheckpointTimeSet(boolean value)
	{
		setFlags[2] = value;
	}
	
	
	public void setRetryLimitSet(boolean value)
	{
		setFlags[3] = value;
	}
	
	
	/** which fields have been assigned */
	private boolean[] setFlags = new boolean[4];
	

	/**
	 * Checks each key and assigns only those present, so a partial JSON object updates only the
	 * named fields. optLong and optInt store 0 for a value that cannot be converted, and still
	 * mark the flag. Exceptions are rethrown as TException.
	 */
	@Override
	public void readFrom(final JSONObject jobj) throws TException
	{
		
		validate();
		
		try
		{
			if(jobj.has(sinceTimeField.getValue()))
			{
				this.sinceTime = jobj.optLong(sinceTimeField.getValue());
				this.setSinceTimeSet(true);
			}
				
			
			
			if(jobj.has(untilTimeField.getValue()))
			{
				this.untilTime = jobj.optLong(untilTimeField.getValue());
				this.setUntilTimeSet(true);
			}
				
			
			
			if(jobj.has(checkpointTimeField.getValue()))
			{
				this.checkpointTime = jobj.optLong(checkpointTimeField.getValue());
				this.setCheckpointTimeSet(true);
			}
				
			
			
			if(jobj.has(retryLimitField.getValue()))
			{
				this.retryLimit = jobj.optInt(retryLimitField.getValue());
				this.setRetryLimitSet(true);
			}
				
		}
		catch(Exception ex)
		{
			throw new TException(ex);
		}
	}
	

	/**
	 * Writes all four fields in id order without consulting setFlags, then the STOP header that
	 * ends the reader's loop.
	 */
	@Override
	public void writeTo(final ThriftProtocol oprot) throws TException
	{
		this.validate();
		
		oprot.writeStructBegin(structDesc);
		   
		   oprot.writeFieldBegin(sinceTimeField);
		   oprot.writeI64(sinceTime);
		   oprot.writeFieldEnd();
		   
		   oprot.writeFieldBegin(untilTimeField);
		   oprot.writeI64(untilTime);
		   oprot.writeFieldEnd();
		   
		   oprot.writeFieldBegin(checkpointTimeField);
		   oprot.writeI64(checkpointTime);
		   oprot.writeFieldEnd();
		   
		   oprot.writeFieldBegin(retryLimitField);
		   oprot.writeI32(retryLimit);
		   oprot.writeFieldEnd();
		   
		      oprot.writeFieldStop();
		   
		   oprot.writeStructEnd();
	}
	
	/**
	 * Puts the four values as JSON numbers under the keys the JSON reader expects. A key already
	 * in jobj is replaced, and other keys are kept.
	 */
	@Override
	public void writeTo(final JSONObject jobj) throws TException
	{
		this.validate();
		
		try
		{
			jobj.put(sinceTimeField.getValue(), sinceTime);
				
			
			
			jobj.put(untilTimeField.getValue(), untilTime);
				
			
			
			jobj.put(checkpointTimeField.getValue(), checkpointTime);
				
			
			
			jobj.put(retryLimitField.getValue(), retryLimit);
				
		}
		catch(Exception ex)
		{
			throw new TException(ex);
		}
	}

}
