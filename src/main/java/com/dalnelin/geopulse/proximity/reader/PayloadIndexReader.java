package com.dalnelin.geopulse.proximity.reader;

import com.dalnelin.geopulse.proximity.shared.Stream;

import java.io.DataInputStream;
import java.io.IOException;

public class PayloadIndexReader {

  public PayloadIndexReader(DataInputStream stream) throws IOException {
    readPreamble(stream);
  }

  public final static class Payload {
    public int groupId;
    public byte[] buffer;
    public int offset;
    public int length;
  }

  int partitionCount = 0;
  long[] lastIdMap;
  int blockSize;
  byte[] blockIndex;
  byte[] offsetStream;

  byte[][] payloadPartitions;

  // reads preamble for abstracts index ...
  private void readPreamble(DataInputStream stream) throws IOException {

    // read partition count ...
    partitionCount = stream.readInt();
    // map of last key per partition ...
    lastIdMap = new long[partitionCount];
    // payload partitions ...
    payloadPartitions = new byte[partitionCount][];
    // load partition map 
    for (int i = 0; i < partitionCount; ++i) {
      lastIdMap[i] = stream.readLong();
      payloadPartitions[i] = new byte[stream.readInt()];
    }

    // block size ...
    blockSize = stream.readShort();
    // read block index ...
    blockIndex = new byte[stream.readInt()];
    stream.readFully(blockIndex);
    // read offset index ...
    offsetStream = new byte[stream.readInt()];
    stream.readFully(offsetStream);

    // skip an unused long value ...
    stream.readLong();

    // now load all individual payload slices ...
    for (int i = 0; i < partitionCount; ++i) {
      stream.readFully(payloadPartitions[i]);
    }
  }

  public final boolean readPayload(long id, Payload payload, Stream streamHelper) throws IOException {
    int partitionIdx = 0;
    // determine partition index!!!!
    for (; partitionIdx < partitionCount && lastIdMap[partitionIdx] < id; ++partitionIdx) {
    }
    if (partitionIdx == partitionCount)
      return false;

    long idOffset = id - 1;
    // integer block index ...  ...
    int blockIndexIndex = (int) (idOffset / blockSize) * 4;
    // offset index
    int offsetDataPos = Stream.readInt(blockIndex, blockIndexIndex);
    // compute relative offset
    int relativePos = (int) (idOffset % blockSize);

    // sequentially read byte offsets ...
    int payloadOffset = Stream.readInt(offsetStream, offsetDataPos);
    // offset stream ...
    streamHelper.data = offsetStream;
    streamHelper.offset = offsetDataPos + 4;
    // sequentially load payload positions
    for (int i = 1; i <= relativePos; ++i) {
      payloadOffset += Stream.readVInt(streamHelper);
    }
    // ok setup stream helper ...
    streamHelper.data = payloadPartitions[partitionIdx];
    streamHelper.offset = payloadOffset;
    // read groupId
    payload.groupId = (int) Stream.readVInt(streamHelper);
    // read payload byte len
    int utf8ByteLen = (int) Stream.readVInt(streamHelper);
    // store stuff in payload descriptor ...
    payload.buffer = payloadPartitions[partitionIdx];
    payload.offset = streamHelper.offset;
    payload.length = utf8ByteLen;
    // ok done ...
    return true;
  }

}
