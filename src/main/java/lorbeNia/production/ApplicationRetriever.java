package lorbeNia.production;

import jLeoWeb.buffer.Gather;
import jLeoWeb.production.Retriever;

import java.io.File;

/**
 * This is a local implementation of the base class 
 * {@link jLeoWeb.production.Retriever Retriever}. 
 */
public class ApplicationRetriever extends Retriever{
	
	/**
	 * The reader must exist before init. The thread is only created here and starts in Retrieve.
	 */
	public ApplicationRetriever(Gather gat,File script){
		reader = new ApplicationFilereader(script);
		init(gat, script.getParent());
	}
}
