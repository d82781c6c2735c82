package jLeoWeb.production;

import jLeoWeb.buffer.Gather;
import jLeoWeb.command.ICommand;
import jLeoWeb.command.instruction.BeginEnd;

import javax.swing.JProgressBar;

/**
 * Reads a script on its own thread into a {@link jLeoWeb.buffer.Gather Gather}, one command a
 * frame, while a progress bar shows how much of it has been read.
 */
public class Retriever implements Runnable{

	/**
	 * For subclasses, which open their own reader and then call init.
	 */
	protected Retriever(){
	}

	/**
	 * Reads the script at that path or URL; images are looked up from the working folder.
	 */
	public Retriever(Gather gat,String script){
		reader = new Filereader(script);
		init(gat, null);
	}
	
	protected void init(Gather gat, String folder){
		gather = gat;
		thread = new Thread(this,"jLeoWeb.production.Retriever");
		thread.setPriority(Thread.NORM_PRIORITY);
		started=false;
		par = new Parser(folder);		
	}
	
	/**
	 * Reads the script using a {@link jLeoWeb.production.Filereader Filereader},
	 * parses the commands and puts them in the gather thread which will 
	 * execute them when needed.
	 */
	public void run(){
		try{
			int prog=0;
			long tot = reader.getLength();
			// Progress counts characters read against getLength. setRetBar must be called before
			// Retrieve.
			progressBar.setMaximum((int)tot);
			String s;
			float p=0;
			while((s=reader.Read())!=null){
				prog+=s.length();
				// p is a percentage: 250 of 1000 characters gives 25.
				p=(float)prog/tot;
				p*=100;
				ICommand c = par.getCommand(s);
				
				// Lines up to "end" join this BeginEnd. Nested "begin" lines are dropped, and if
				// the script ends first the block is added as it stands.
				if(c!=null && "begin".equals(c.getCommand())){
					//Begin script commands create a single command:
					//so we must wait for all commands until we read
					//the "end" command
					ICommand blockCommand = null;
					boolean flag=true;
					while(flag){
						s = reader.Read();
						if(s!=null){
							// The command name is the text before the first '('.
							if("end".equals(s.substring(0,s.indexOf('(')))){ flag=false; }
							else{
								blockCommand = par.getCommand(s);
								if(blockCommand!=null && !"begin".equals(blockCommand.getCommand())){
									((BeginEnd)c).addCommand(blockCommand);
									}
							}
							prog+=s.length();
							p=(float)prog/tot;
							p*=100;
						}else{
							flag=false;
						}
					}
				}
				
				//Inserts the command if it's valid
				if(c!=null){
					// Numbering, adding and notify share gather's lock, so a thread waiting on
					// gather sees size and percentage together.
					synchronized(gather){
						// The creation number is the command's index in gather, starting at 0.
						c.setCreationNumber(gather.size());
						gather.add(c);
						gather.setPercentage((int)p);
						gather.notify();
					}
				}
				progressBar.setValue(prog);
				if(c!=null){
					try{Thread.yield();}catch(Exception e){}
				}
			}
			reader.Close();
			synchronized(gather){
				progressBar.setValue((int)tot);
				gather.setPercentage(100);
				gather.setFinish();	
			}
		}
		catch(Exception e){e.printStackTrace();}
	}
	
	public void Retrieve(){
		// The started flag makes repeated calls start the thread once.
		if(!this.started){
			this.started=true;
			thread.start();
		}
	}
	
	
	public void setRetBar(JProgressBar retBar){
		this.progressBar = retBar;	
	}
	
	public void Close(){
		reader.Close();
	}
	

	
	protected Gather gather;
	protected Thread thread;
	protected Filereader reader;
	protected Parser par;
	protected boolean started;
	protected JProgressBar progressBar;

}
