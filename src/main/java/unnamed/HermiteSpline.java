package unnamed;

/**
 * Cubic Hermite spline over ascending knots. values[i] and tangents[i] hold one row per knot, and
 * every row must have as many components as values[0].
 */
public final class HermiteSpline extends CatalogueCache {

  public double[] knots;
  public double[][] values;
  public double[][] tangents;

  @Override public double interpolate(double x) {
    double[][] v = this.values;
    double[][] t = this.tangents;
    double[] k = this.knots;
    // At least one knot is needed. With exactly one knot, every non-NaN x returns that knot's
    // value.
    int n = k.length;
    double hi, ki;
    //if x is larger than the largest knot we just return the
    // largest value. Same goes for if x is smaller than the smallest knot
    if(x<=k[0]){
      return v[0][0];
    }else if(x>=k[n-1]){
      return v[n-1][0];
    }else{
      //not an edge case so do our thing.
      for(int i=0;i<n-1;i++){
        ki = k[i];
        if(x==ki){
          //the easy case here is when we literally ask for an exact knot value
          return v[i][0];
        }else if(x<k[i+1]){
          //interpolate
          hi = k[i + 1] - ki;
          return hermiteValue(hi, (x-ki)/hi, v[i][0], v[i+1][0], t[i][0], t[i+1][0]);
        }
      }
      // Reached only when no segment matches, e.g. when x is NaN, since every comparison with NaN
      // is false.
      return 0.0;
    }
  }

  @Override public void interpolateInto(double x, double[] into) {
    double[][] v = this.values;
    double[][] t = this.tangents;
    double[] k = this.knots;
    double hi, lo, ki;
    int n = k.length;
    // into must hold at least c entries. A NaN x leaves it untouched.
    int c = v[0].length;
    //if x is larger than the largest knot we just return the
    // largest value. Same goes for if x is smaller than the smallest knot
    if(x<=k[0]){
      //memcpy()
      for(int ci=0;ci<c;ci++){
        into[ci] = v[0][ci];
      }
    }else if(x>=k[n-1]){
      //memcpy()
      for(int ci=0;ci<c;ci++){
        into[ci] = v[n-1][ci];
      }
    }else{
      //not an edge case so do our thing.
      for(int i=0;i<n-1;i++){
        ki = k[i];
        if(x==ki){
          //an exact knot value is copied first; the segment starting there is still interpolated below
          //memcpy()
          for(int ci=0;ci<c;ci++){
            into[ci] = v[i][ci];
          }
        }
        if(x<k[i+1]){
          //now do the component-wise interpolation
          hi = k[i + 1] - ki;
          // ki is reused as the position 0..1 inside the segment; x=3 between knots 2 and 6 gives
          // 0.25.
          ki = (x-ki)/hi;
          for(int ci=0;ci<c;ci++){
            lo = v[i][ci];
            into[ci] = hermiteValue(hi, ki, lo, v[i+1][ci], t[i][ci], t[i+1][ci]);
          }
          // Stops at the first segment whose right knot is above x, so knots must ascend.
          break;
        }
      }
    }
  }

  @Override public void interpolateFloats(double x, float[] into) {
    double[][] v = this.values;
    double[][] t = this.tangents;
    double[] k = this.knots;
    double hi, lo, ki;
    int n = k.length;
    int c = v[0].length;
    //if x is larger than the largest knot we just return the
    // largest value. Same goes for if x is smaller than the smallest knot
    if(x<=k[0]){
      //memcpy()
      for(int ci=0;ci<c;ci++){
        into[ci] = (float)v[0][ci];
      }
    }else if(x>=k[n-1]){
      //memcpy()
      for(int ci=0;ci<c;ci++){
        into[ci] = (float)v[n-1][ci];
      }
    }else{
      //not an edge case so do our thing.
      for(int i=0;i<n-1;i++){
        ki = k[i];
        if(x==ki){
          //an exact knot value is copied first; the segment starting there is still interpolated below
          //memcpy()
          for(int ci=0;ci<c;ci++){
            into[ci] = (float)v[i][ci];
          }
        }
        if(x<k[i+1]){
          //now do the component-wise interpolation
          hi = k[i + 1] - ki;
          ki = (x-ki)/hi;
          for(int ci=0;ci<c;ci++){
            lo = v[i][ci];
            into[ci] = (float)hermiteValue(hi, ki, lo, v[i+1][ci], t[i][ci], t[i+1][ci]);
          }
          break;
        }
      }
    }
  }

  @Override public double derivative(double x) {
    double[][] v = this.values;
    double[][] t = this.tangents;
    double[] k = this.knots;
    double hi, lo, ki;
    int n = k.length;

    //handle edge cases like with interpolate()
    if(x<k[0]){
      // Outside the knot range the slope is taken at the nearest end knot, which gives that end's
      // tangent, not zero.
      x = k[0];
    }else if(x>=k[n-1]){
      x = k[n-1];
    }
    //find an interpolate-able region and calculate the slope there
    for(int i=0;i<n-1;i++){
      ki = k[i+1];
      // An interior knot matches the segment that ends there, so its slope comes from the left
      // segment at position 1.
      if(x<=ki){
        lo = k[i];
        hi = ki - lo;
        //note the dividing by h because this is a derivative.
        return hermiteSlope(hi, (x-lo)/hi, v[i][0], v[i+1][0], t[i][0], t[i+1][0]) / hi;
      }
    }
    return 0.0;
  }
  @Override public void derivativeInto(double x, double[] into) {
    double[][] v = this.values;
    double[][] t = this.tangents;
    double[] k = this.knots;
    double hi, lo, ki;
    int n = k.length;
    int c = v[0].length;

    //handle edge cases like with interpolate()
    if(x<=k[0]){
      x = k[0];
    }else if(x>=k[n-1]){
      x = k[n-1];
    }
    //find an interpolate-able region and calculate the slope there
    for(int i=0;i<n-1;i++){
      ki = k[i+1];
      if(x<=ki){
        lo = k[i];
        hi = ki - lo;
        //do the component wise cool thing.
        ki = (x-lo)/hi;
        for(int ci=0;ci<c;ci++){
          //note the dividing by h because this is a derivative.
          into[ci] = (
            hermiteSlope(hi, ki, v[i][ci], v[i+1][ci], t[i][ci], t[i+1][ci])
            / hi
          );
        }
        break;
      }
    }
  }

  // value of the cubic Hermite segment of width hi at position ti in [0, 1]
  public static double hermiteValue(double hi, double ti, double lo, double ko, double to, double v) {
    // Position 0 gives lo and position 1 gives ko. Tangents are per unit x and get scaled by hi.
    // With hi=2, lo=0, ko=1, zero tangents and ti=0.5 the result is 0.5.
    double tt = ti * ti;
    double ttt = tt * ti;
    double tt3 = 3.0 * tt;
    double hv = hi * v;
    double hto = hi * to;
    return hto * ti + (ttt * hto + (hv * ttt + (ttt * 2.0 * lo + (tt3 * ko + -2.0 * ttt * ko) - tt3 * lo + lo)) - hv * tt - hi * 2.0 * to * tt);
  }

  //slopes in hermite splines are more complicated than normal...
  public static double hermiteSlope(double hi, double ti, double lo, double ko, double to, double v) {
    // Derivative of hermiteValue with respect to ti. Callers divide by hi to get the slope in x,
    // so position 0 yields to and position 1 yields v.
    double tt = ti * ti;
    double t6 = ti * 6.0;
    double h3 = 3.0 * hi;
    return hi * to + (h3 * to * tt + (h3 * v * tt + (6.0 * tt * lo + (t6 * ko + -6.0 * tt * ko) - t6 * lo)) - 2.0 * hi * v * ti - 4.0 * hi * to * ti);
  }

  /**
   * @return the knot positions of this spline
   */
  @Override
  public double[] getKnots() {
    return knots;
  }
}
