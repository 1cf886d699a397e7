package countryinfo2;

/** Categories of country information. */
public enum InfoCategory {

  /** Category for traffic information. */
  TrafficInfo,

  /** Category for fuel information. */
  FuelInfo,

  /** Category for mobile phone information. */
  PhoneInfo,

  /** Category for speed limit information. */
  SpeedLimitsInfo,

  /** Category for toll and vignette information. */
  TollsAndVignette
}
