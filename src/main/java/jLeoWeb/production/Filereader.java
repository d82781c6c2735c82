package jLeoWeb.production;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Reads a script line by line from a URL or a file. The whole text is read, as UTF-8, when the
 * reader is built; a reader that could open nothing gives no lines and a length of 0.
 */
public class Filereader {
  private String text = "";
  private BufferedReader lines;

  /**
   * A string that makes a URL with a known protocol is opened as a URL, anything else as a file
   * path.
   */
  public Filereader(String pathOrUrl) {
    try (InputStream in = open(pathOrUrl)) {
      text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
      lines = new BufferedReader(new StringReader(text));
    } catch (IOException e) {
      // nothing opened: Read gives null
    }
  }

  private static InputStream open(String pathOrUrl) throws IOException {
    try {
      return new URL(pathOrUrl).openStream();
    } catch (MalformedURLException e) {
      return new FileInputStream(pathOrUrl);
    }
  }

  /**
   * The next line without its line end, or null at the end of the text.
   */
  public String Read() {
    if (lines == null) {
      return null;
    }
    try {
      return lines.readLine();
    } catch (IOException e) {
      return null;
    }
  }

  /**
   * Ends the reading: Read gives null from now on.
   */
  public void Close() {
    lines = null;
  }

  /**
   * The number of characters of the whole text.
   */
  public long getLength() {
    return text.length();
  }
}
