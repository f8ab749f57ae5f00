/*
 * Answers which sets a device belongs to, using a partitioned membership file that is read wholly
 * into memory by the constructor. A lookup hashes the device id to 64 bits and folds the hash to
 * pick a partition. It then binary-searches that partition's index for the candidate chunk and
 * walks the chunk's delta-coded ids to find the device's slot. Finally it decompresses the chunk's
 * bit columns and copies that slot's words into the caller's vector. Scratch objects live in a
 * static per-thread State shared by every reader on that thread.
 */
package com.dalnelin.audience.sets;

import com.dalnelin.audience.sets.utils.RabinHash;
import org.xerial.snappy.BitShuffle;
import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutionException;

import org.xerial.snappy.Snappy;

public class JavaReader implements Closeable {
  /**
   * Stride between one device's consecutive words in the unshuffled column array, read as a single
   * unsigned byte.
   */
  int _itemsPerChunk;
  int _partitionCount;
  int _groupCount;
  /**
   * Longs per device row, ceil(_groupCount / 64): 130 sets need 3 words.
   */
  int _bitVectorSize;
  TreeMap<Integer, String> _gidMap;
  
  public JavaReader(InputStream stream) throws IOException {
    initialize(stream);
  }

  public Map<Integer, String> getSets() { return _gidMap; }
  public int getSetCount() { return _groupCount; }
  public int getBitVectorSize() { return _bitVectorSize; }

  /**
   * On a hit, fills bitVector and returns true; on a miss, returns false and leaves the vector
   * untouched.
   */
  public boolean isDeviceIdInSets(String deviceId, long[] bitVector) throws IOException {
    if(bitVector == null || bitVector.length < _bitVectorSize)
      throw new RuntimeException("Invalid Bit Vector");
    
    long deviceHash = RabinHash.std64.fp(deviceId);
    return isDeviceIdInSets(deviceHash, bitVector);
  }

  private static int hashCode(long value) {
    return (int) (value ^ (value >>> 32));
  }

  /**
   * This overload skips the length check, so callers passing a hash must size bitVector
   * themselves.
   */
  public boolean isDeviceIdInSets(long deviceHash, long[] bitVector) throws IOException {
    int partition = nonNegativeMod(hashCode(deviceHash), _partitionCount);
    ChunkPos chunkPos = findChunkPos(partition, deviceHash);
    
    if(chunkPos != null)
      return findDeviceHashInChunk(partition, deviceHash, chunkPos.firstId, chunkPos.chunkDataPos, chunkPos.dataLen, bitVector);
       
    return false;
  }

  /**
   * Chunk layout: an unsigned count byte, then count-1 variable-length deltas added to firstId,
   * then a Snappy block of bit-shuffled longs.
   */
  private boolean findDeviceHashInChunk(int partition, long deviceHash, long firstId, int chunkDataPos, int dataLen, long[] bitVector) throws IOException {
    ByteBuffer chunkDataBuffer = _buffers[partition].dataBuffer.slice();
    int idCount = chunkDataBuffer.get(chunkDataPos) & 0xFF;
    int position = chunkDataPos + 1;
    int deviceIdx = (deviceHash == firstId) ? 0 : -1;

    Stream bufferStream = new Stream(chunkDataBuffer, position);
    long lastId = firstId;
    // Every delta is read even after a hit, because the compressed block starts only after the
    // last one.
    for(int i = 1; i < idCount; i++) {
      lastId += readVLongFromBuffer(bufferStream);
      if(deviceIdx == -1 && lastId == deviceHash) deviceIdx = i;
    }
    position = bufferStream.position;
      
    if(deviceIdx != -1) {
      int uncompressedLen = Snappy.uncompressedLength(chunkDataBuffer.array(), position, chunkDataBuffer.limit() - position);
      State state = threadState.get();
      byte[] bytes;
      
      try {
        // The array is reused per thread and size, so the next lookup of the same size overwrites
        // it.
        bytes = state.bufferCache.get(uncompressedLen);
      } catch(ExecutionException e) {
        throw new IOException(e);
      }
      
      // A dataLen of -1 marks the partition's final chunk, which runs to the buffer end; otherwise
      // header bytes are subtracted: chunkDataPos 100, position 108, dataLen 50 gives 42.
      int compressedBufLen = (dataLen == -1 ? (chunkDataBuffer.limit() - position) : (dataLen-(position - chunkDataPos)));
      Snappy.uncompress(chunkDataBuffer.array(), position, compressedBufLen, bytes, 0);
      long[] columns = BitShuffle.unshuffleLongArray(bytes);

      int rowWordCount = _bitVectorSize;
      int itemsPerChunk = _itemsPerChunk;
      // Columns are word-major, with word w of slot i at w*itemsPerChunk+i; with 128 items per
      // chunk, slot 3's word 1 is columns[131].
      for(int wordIdx = 0; wordIdx < rowWordCount; wordIdx++) {
        bitVector[wordIdx] = columns[(wordIdx * itemsPerChunk) + deviceIdx];
      }

      return true;
    }
    
    return false;
  }

  /**
   * Keeps negative hashes in [0, mod): -7 % 4 is -3, plus 4 gives 1.
   */
  private int nonNegativeMod(int x, int mod) {
    int rawMod = x % mod;
    return rawMod + (rawMod < 0 ? mod : 0);
  }

  @Override
  public void close() throws IOException {
  }

  private static class ChunkPos {
    long firstId;
    int chunkDataPos;
    int dataLen;

    ChunkPos() {
    }

    ChunkPos set(long firstId, int chunkDataPos, int dataLen) {
      this.firstId = firstId;
      this.chunkDataPos = chunkDataPos;
      this.dataLen = dataLen;
      return this;
    }
  }

  private static class State {
    ChunkPos chunkPos = new ChunkPos();
    LoadingCache<Integer, byte[]> bufferCache =
      CacheBuilder.newBuilder().maximumSize(100).build(
        new CacheLoader<Integer, byte[]>() {
          public byte[] load(Integer size) throws Exception {
            return new byte[size];
          }
        }
      );
    State() { }
  }

  /**
   * Static, so all readers on a thread share one ChunkPos and one buffer cache.
   */
  private static final ThreadLocal<State> threadState = new ThreadLocal<State>() {
    @Override
    protected State initialValue() {
      return new State();
    }
  };

  /**
   * Index entries are 12 bytes, an 8-byte first id then a 4-byte data offset. The search leaves
   * high on the last entry whose id is <= deviceHash: for ids 10, 50, 90 and hash 60 it stops at
   * 50. A hash below every id gives high -1, which falls back to entry 0.
   */
  private ChunkPos findChunkPos(int partitionId, long deviceHash) {
    State state = threadState.get();
    ByteBuffer indexBuffer = _buffers[partitionId].indexBuffer;

    if(indexBuffer != null) {
      int itemCount = indexBuffer.remaining() / 12;
      int low = 0;
      int high = itemCount - 1;

      while (low <= high) {
        int mid = low + ((high - low) / 2);
        long currentKey = indexBuffer.getLong(mid * 12);
        if (currentKey > deviceHash) {
            high = mid - 1;
        } else if (currentKey < deviceHash) {
            low = mid + 1;
        } else {
            // On an exact hit, pin high there and end the loop.
            high = mid;
            low = high + 1;
        }
      }

      int result = (high == -1 ? 0 : high);
      int offset = indexBuffer.getInt((result * 12) + 8); 
      // The last entry has no following offset, so its length is -1.
      int size = (result != itemCount - 1 ? indexBuffer.getInt(((result + 1) * 12) + 8) - offset : -1);

      // The thread's shared ChunkPos stays valid only until this thread's next lookup.
      return state.chunkPos.set(indexBuffer.getLong(result * 12), offset, size);
    }
    
    return null;
  }

  private void readHeader(DataInputStream stream) throws IOException {
    _itemsPerChunk = stream.read();
    _partitionCount = stream.readInt();
  }

  private void readGroupIdMap(DataInputStream stream) throws IOException {
    _groupCount = stream.readInt();
    _gidMap = new TreeMap<Integer, String>();
    for(int i = 0; i < _groupCount; i++) {
      int groupId = stream.readInt();
      String str = stream.readUTF();
      _gidMap.put(groupId, str);
    }
  }

  private static class Stream {
    ByteBuffer buffer;
    int position;

    Stream(ByteBuffer buffer, int position) {
      this.buffer = buffer;
      this.position = position;
    }
  }

  /**
   * First byte -112 or above is the value itself; -113 to -120 mean a positive value and -121 to
   * -128 a negative one, each followed by 1 to 8 payload bytes.
   */
  private static int decodeVIntSize(byte value) {
    if(value >= -112) {
      return 1;
    } else if (value < -120) {
      return -119 - value;
    }
    return -111 - value;
  }

  private static boolean isNegativeVInt(byte value) {
    return value < -120 || (value >= -112 && value < 0);
  }

  /**
   * Payload is big-endian and negatives are stored complemented; reading advances stream.position.
   * For example, bytes -113, 0xC8 decode to 200.
   */
  private long readVLongFromBuffer(Stream stream) {
    int positionOut = stream.position;
    byte firstByte = stream.buffer.get(positionOut);
    positionOut++;
    int len = decodeVIntSize(firstByte);
    long valueOut;

    if (len == 1) {
      valueOut = firstByte;
    } else {
      long i = 0;
      for (int idx = 0; idx < len-1; idx++) {
        byte b = stream.buffer.get(positionOut);
        positionOut++;
        i = i << 8;
        i = i | (b & 0xFF);
      }
      valueOut = (isNegativeVInt(firstByte) ? (i ^ -1L) : i);
    }

    stream.position = positionOut;
    return valueOut;
  }

  static class OffsetsAndSizes {
    long offset;
    int indexSize;
    int dataSize;
  
    OffsetsAndSizes(DataInputStream stream) {
      try {
        offset = stream.readLong();
        indexSize = stream.readInt();
        dataSize = stream.readInt();
      } catch(IOException ex) {
        throw new RuntimeException(ex);
      }
    }
  }

  BufferPair[] _buffers;

  static class BufferPair {
    ByteBuffer indexBuffer;
    ByteBuffer dataBuffer;

    public BufferPair(ByteBuffer indexBuffer, ByteBuffer dataBuffer) {
      this.indexBuffer = indexBuffer;
      this.dataBuffer = dataBuffer;
    }
  }

  /**
   * Reads in strict order: header, set map, every partition's size entry, then each non-empty
   * partition's index bytes followed by its data bytes. A partition with index size 0 consumes no
   * bytes and gets null buffers, so lookups in it return false. The input stream is closed even on
   * failure.
   */
  private void initialize(InputStream istream) throws IOException {
    try {
      DataInputStream stream = new DataInputStream(istream);
      readHeader(stream);
      readGroupIdMap(stream);
      _bitVectorSize = (_groupCount + 63) / 64;
      
      OffsetsAndSizes[] offsetsAndSizes = new OffsetsAndSizes[_partitionCount];

      for(int i = 0; i < _partitionCount; i++) {
        offsetsAndSizes[i] = new OffsetsAndSizes(stream);
      }
      
      _buffers = new BufferPair[_partitionCount];
      
      for(int i = 0; i < _partitionCount; i++) {
        OffsetsAndSizes o = offsetsAndSizes[i];
        offsetsAndSizes[i] = null; // allow garbage collection
        byte[] indexBuffer = new byte[o.indexSize];
        byte[] dataBuffer = new byte[o.dataSize];
        BufferPair bp;
      
        if(o.indexSize != 0) {
          try {
            stream.readFully(indexBuffer);
            stream.readFully(dataBuffer);
          } catch(IOException ioe) {
            throw new RuntimeException(ioe);
          }
          bp = new BufferPair(ByteBuffer.wrap(indexBuffer), ByteBuffer.wrap(dataBuffer));
        } else {
          bp = new BufferPair(null, null);
        }
        
        _buffers[i] = bp;
      }
    } finally {
      istream.close();
    }
  }
}
