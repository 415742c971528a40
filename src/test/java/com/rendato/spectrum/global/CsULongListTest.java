/*
 * Checks CsULongList, a list of unsigned 32-bit values, through its edit, set and buffer methods.
 * It also tests its cursor, which the get methods move and which reports failure by setting a
 * BooleanHolder instead of throwing.
 */
package com.rendato.spectrum.global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.IOException;

import org.junit.Test;
import org.omg.CORBA.BooleanHolder;

public class CsULongListTest {

  private static CsULongList listOf(long... values) {
    CsULongList list = new CsULongList();
    for (long v : values) {
      list.add_tail(v);
    }
    return list;
  }

  @Test
  public void editsSetOperationsAndBufferForm() throws IOException {
    CsULongList list = listOf(2, 4);
    list.add_head(1);
    assertTrue(list.add_before_value(4, 3));
    assertTrue(list.add_after_index(3, 5));
    // The list is now 1, 2, 3, 4, 5 with indices 0 to 4, so index 5 has no element to insert
    // before and the call returns false.
    assertFalse(list.add_before_index(5, 9));
    assertTrue(list.rem_by_value(5));
    assertEquals("(1, 2, 3, 4)", list.toString());

    // merge adds only values not yet present, so 4 and the repeated 6 add a single 6.
    list.merge(listOf(4, 6, 6));
    assertEquals("(1, 2, 3, 4, 6)", list.toString());
    list.intersect(listOf(2, 3, 4, 6, 7));
    list.subtract(listOf(3));
    assertEquals("(2, 4, 6)", list.toString());
    assertTrue(list.contains_value(4));
    assertTrue(list.found(6));

    list.add_tail(0xFFFFFFFFL);
    CsULongList read = new CsULongList(list.cvt_to_buff());
    assertEquals(list, read);
    assertEquals("(2, 4, 6, ffffffff)", read.toString());
    // toString prints values in hex, so 0xFFFFFFFF shows as ffffffff, and it breaks the line after
    // the eighth value.
    assertEquals("(1, 2, 3, 4, 5, 6, 7, 8,\n 9)", listOf(1, 2, 3, 4, 5, 6, 7, 8, 9).toString());
  }

  @Test
  public void cursorReportsFailureThroughHolder() {
    CsULongList list = listOf(10, 20, 30);
    BooleanHolder error = new BooleanHolder();

    assertEquals(10, list.get_first(error));
    assertFalse(error.value);
    assertEquals(20, list.get_next(error));
    assertEquals(30, list.get_tail(error));
    // After get_tail the cursor sits on the last value, so get_next has nothing to return and sets
    // the error flag.
    list.get_next(error);
    assertTrue(error.value);

    assertEquals(20, list.get_by_index(1, error));
    // get_by_index moves the cursor too, so the value after index 1 is 30.
    assertEquals(30, list.get_next(error));
    list.get_by_index(3, error);
    assertTrue(error.value);

    assertTrue(list.found(10));
    // found also places the cursor on the matching value, so get_next then gives 20.
    assertEquals(20, list.get_next(error));

    new CsULongList().get_first(error);
    assertTrue(error.value);
  }
}
