/*
 * Checks how CsDateTime formats a seconds count against a directive string. Each test pins the
 * default zone to America/New_York and restores the saved zone afterwards, so other tests still
 * see their own zone.
 */
package com.rendato.spectrum.global;

import static org.junit.Assert.assertEquals;

import java.util.Locale;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class CsDateTimeTest {

  // 1971-02-03 04:05:06 GMT, a Wednesday, day 34 of the year
  private static final int SECONDS = (365 + 33) * 86400 + 4 * 3600 + 5 * 60 + 6;

  private TimeZone savedZone;

  @Before
  public void setZone() {
    savedZone = TimeZone.getDefault();
    TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
  }

  @After
  public void restoreZone() {
    TimeZone.setDefault(savedZone);
  }

  @Test
  public void directivesFormatInLocale() {
    assertEquals("1971 71 02 February Feb 2 03 3 04:05:06 04 05 06 03/02/71 34 Feb Wednesday Wed GMT %",
        CsDateTime.format(SECONDS,
            "\"%u%Y %y %m %m+ %m- %m* %d %d- %T %H %M %S %D %j %h %w+ %w- %Z %%\"", Locale.US));
    assertEquals("3 f\u00e9vr. 1971", new CsDateTime(SECONDS).format("%u%d- %m- %Y", Locale.FRANCE));
  }

  @Test
  public void formatMayEndInADayOrMonthDirective() {
    assertEquals("1971/02/03", CsDateTime.format(SECONDS, "%u%Y/%m/%d", Locale.US));
    assertEquals("03/02", CsDateTime.format(SECONDS, "%u%d/%m", Locale.US));
  }

  @Test
  public void gmtDirectiveOverridesDefaultZone() {
    // 31536000 seconds is 365 days, the start of 1971 in GMT. %u makes the output GMT; without it,
    // the New York zone, five hours behind, gives the evening before.
    assertEquals("1971 00:00:00", CsDateTime.format(31536000, "\"%u%Y %T\""));
    assertEquals("1970 19:00:00", CsDateTime.format(31536000, "\"%Y %T\""));
  }

  @Test
  public void shortFormatIsLocaleDefault() {
    // Both the null format and the bare "%Y" give the locale's short date and time, shown in New
    // York time, so 04:05 GMT appears as 11:05 PM on the day before.
    assertEquals("2/2/71, 11:05 PM", CsDateTime.format(SECONDS, null, Locale.US));
    assertEquals("2/2/71, 11:05 PM", CsDateTime.format(SECONDS, "%Y", Locale.US));
  }
}
