/*
 * Packs an application info record, reads it back through the stream constructor and checks that
 * every field survives. The version read back is the given version, then "@", then the application
 * UID. A record built from null and zero arguments reports that same UID, so the UID belongs to
 * the process rather than to any one record.
 */
package com.rendato.spectrum.global;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.junit.Test;

public class CsApplicationInfoTest {

  @Test
  public void packedInfoReadsBackWithProcessUID() throws IOException {
    CsApplicationInfo info = new CsApplicationInfo("App", "Sub", "1.0", 4000,
        CsApplicationInfo.ARCH_MGR_CONNECTION);
    ByteArrayOutputStream bos = new ByteArrayOutputStream();
    info.pack(bos);

    CsApplicationInfo read = new CsApplicationInfo(new ByteArrayInputStream(bos.toByteArray()));

    assertEquals("App", read.getApplicationName());
    assertEquals("Sub", read.getSubApplicationName());
    assertEquals(info.getVersion(), read.getVersion());
    assertEquals(4000, read.getPortID());
    assertEquals(CsApplicationInfo.ARCH_MGR_CONNECTION, read.getConType());
    // the UID after the "@" is the same process unique id in every record
    String uid = read.getApplicationUID();
    assertEquals("1.0@" + uid, read.getVersion());
    assertEquals(uid, new CsApplicationInfo(null, null, null, 0, 0).getApplicationUID());
  }
}
