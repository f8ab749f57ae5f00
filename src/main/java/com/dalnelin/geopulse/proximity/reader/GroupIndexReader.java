/*
 * Reads two length-prefixed byte blocks from the stream: a table of 4-byte offsets and a payload
 * block. Each offset points to an entry made of a variable-length byte count followed by that many
 * UTF-8 bytes. Each entry is split on '|' into a group name and an optional set id, and the two
 * parts are stored in parallel arrays indexed by entry position.
 */
package com.dalnelin.geopulse.proximity.reader;

import com.dalnelin.geopulse.proximity.shared.Stream;

import java.io.DataInputStream;
import java.io.IOException;
import java.nio.charset.Charset;

public final class GroupIndexReader {

  static Charset UTF8Charset = Charset.forName("UTF-8");

  final String[] _groupNames;
  final String[] _setIds;

  // constructor ...
  public GroupIndexReader(DataInputStream inputStream) throws IOException {
    byte[] offsetStream = new byte[inputStream.readInt()];
    inputStream.readFully(offsetStream);
    byte[] payloadStream = new byte[inputStream.readInt()];
    inputStream.readFully(payloadStream);

    // create string arrays ...
    _groupNames = new String[offsetStream.length / 4];
    _setIds = new String[_groupNames.length];

    // parse offsets ...
    for (int i = 0; i < _groupNames.length; ++i) {
      int offset = Stream.readInt(offsetStream, i * 4);
      Stream stream = new Stream(payloadStream, offset);
      int length = (int) Stream.readVInt(stream);

      String[] ids = new String(payloadStream, stream.offset, length, UTF8Charset).split("\\|");
      _groupNames[i] = ids[0];
      // For "a|b" the set id is "b", and for "a|b|c" it is still "b". An entry with no '|' gets
      // null, and so does "a|", because split drops trailing empty strings.
      _setIds[i]     = ids.length > 1 ? ids[1] : null;
    }
  }

  public String[] getGroupNames() { return _groupNames; }
  public String[] getSetIds()     { return _setIds;     }
}
