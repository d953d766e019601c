/*
 * Hash key made of an ordered pair of classes, where (A, B) and (B, A) are different keys;
 * equality and hashing both use the two classes.
 */
package unnamed;

public final class ClassPairKey {

  public Class first, second;

  public ClassPairKey(Class first, Class second){
    this.first = first;
    this.second = second;

  }

  /**
   * Leaves both fields null, and both must be set before equals or hashCode is called, since both
   * dereference them.
   */
  public ClassPairKey(){}

  @Override public boolean equals(Object o) {
    if(this==o){
      return true;
    }
    if(o==null||this.getClass()!=o.getClass()){
      return false;
    }
    ClassPairKey cpk = (ClassPairKey) o;
    return this.first.equals(cpk.first) && this.second.equals(cpk.second);
  }

  @Override public int hashCode() {
    // The factor 31 makes order matter: swapping first and second usually changes the hash.
    return first.hashCode()*31 + second.hashCode();
  }

  @Override public String toString() {
    return "MultiClassKey{" +
      "first="+first+
      ", second="+second+
      '}';
  }

}
