/*
 * Builds an application info record for a manager connection and packs it into an in-memory
 * buffer. It then rebuilds a second record from those bytes and prints its name, version and UID,
 * plus the spin version string. The read has to come after the pack, because it consumes exactly
 * the bytes the pack wrote.
 */
import com.rendato.spectrum.global.CsApplicationInfo;
import com.rendato.spectrum.global.VersionResource;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * Packs an application info record, reads it back and prints it.
 */
public class Example {
  public static void main(String[] args) throws Exception {
    CsApplicationInfo info = new CsApplicationInfo("Console", "Example", "1.0", 4000,
        CsApplicationInfo.ARCH_MGR_CONNECTION);
    ByteArrayOutputStream bos = new ByteArrayOutputStream();
    info.pack(bos);

    // The version read back carries the process UID after an "@", as CsApplicationInfoTest
    // expects, so the printed version is longer than the "1.0" given here.
    CsApplicationInfo read = new CsApplicationInfo(new ByteArrayInputStream(bos.toByteArray()));
    System.out.println("name:    " + read.getApplicationName());
    System.out.println("version: " + read.getVersion());
    System.out.println("UID:     " + read.getApplicationUID());
    System.out.println("spin:    " + VersionResource.getSpectrumSpinVersion(null));
  }
}
