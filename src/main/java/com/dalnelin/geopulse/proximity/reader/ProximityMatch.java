package com.dalnelin.geopulse.proximity.reader;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;

public class ProximityMatch {

	static Charset UTF8Charset = Charset.forName("UTF-8");

	private final ProximityIndexReader _reader;
	private final int     _recordId;    
	private final int		_groupId;
	private final byte[] _buffer;
	private final int _offset;
	private final int _length;
	
	public ProximityMatch(ProximityIndexReader reader,PayloadIndexReader.Payload payload,int recordId)throws IOException {
	  _reader = reader;
	  _recordId = recordId;
		_groupId =  payload.groupId;
		_buffer = payload.buffer;
		_offset = payload.offset;
		_length = payload.length;
	}
	
  /**
   * The integer index of the group.
   */
	public int getGroupId() {
    return _groupId;
  }

  /**
   * The SetId value.
   */
  public String getSetId() {
    return _reader.getSetIds()[_groupId - 1];
  }
  
	/**
   * The GroupName value.
   */
  public String getGroup() {
    return _reader.getGroupNames()[_groupId-1];
  }

	/**
     * The RecordId value.
     */
    public int getRecordId() {
        return _recordId;
    }

    /**
	 * Get the entire payload as a ByteBuffer.  Use this 
	 * API only if you want to avoid the UTF8 -> UTF16 copy
	 * implicit in getPayload()
	 * 
	 * @return a read-only view of the payload, or null if the payload is empty
	 */
	public ByteBuffer getBinaryPayload() { 
	  if (_length == 0) 
	    return null;
	  
	  ByteBuffer buf = ByteBuffer.wrap(_buffer).position(_offset).limit(_offset + _length);
	  return buf.slice().asReadOnlyBuffer();
	}
	
	/**
   * The Payload value.
   */
  public String getPayload() {
		return new String(_buffer,_offset,_length,UTF8Charset);
	}

}
