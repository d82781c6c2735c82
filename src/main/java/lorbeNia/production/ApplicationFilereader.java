package lorbeNia.production;

import jLeoWeb.production.Filereader;

import java.io.File;

/**
 * A {@link jLeoWeb.production.Filereader Filereader} on a local script file.
 */
public class ApplicationFilereader extends Filereader {

  public ApplicationFilereader(File script) {
    super(script.getPath());
  }
}
