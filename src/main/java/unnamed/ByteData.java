/*
 * Byte-array value holding its own copy of the input, so equality, hashing and printing all follow
 * array content rather than array identity.
 */
package unnamed;

import java.util.Arrays;

public final class ByteData {

  public final byte[] data;

  public static ByteData wrap(byte[] data){
    if(data==null) throw new NullPointerException("data must be non-null");
    return new ByteData(data, data.length);
  }

  /**
   * Copies the first length bytes; a length above data.length or below zero throws from the copy
   * or the allocation.
   */
  public ByteData(byte[] data, int length){
    this.data = new byte[length];
    System.arraycopy(data, 0, this.data, 0, length);
  }

  @Override public boolean equals(Object o) {
    if(!(o instanceof ByteData)){
      return false;
    }
    // Content equality, consistent with the content-based hashCode below.
    return Arrays.equals(((ByteData) o).data, this.data);
  }

  @Override public int hashCode() {
    return Arrays.hashCode(data);
  }

  @Override public String toString() {
    return "Bytes("+HexCodec.encode(this.data)+")";
  }
}
