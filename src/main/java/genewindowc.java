/*
 * Evolves the current rule's lookup table with a genetic algorithm over a pool of table copies
 * called genes. newrandomgenes fills the pool from the current table with a share of its entries
 * randomized, and updateruletable loads the selected gene into the rule. Each keep or replace step
 * first copies the rule's table back into the selected gene, so hand edits are kept. It then marks
 * that gene as a parent or breeds over it, moves on to the next gene, loads it, and calls newgame
 * and run. The buttons only send action commands to cellautoapp.actlis.
 */
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

//evolves rule tables with a genetic algorithm

class genewindowc extends JFrame {//gene pool
   int numgenes,genewidth,geneheight;
   /**
    * Indexed [gene][x][y]. genewidth and geneheight record the shape at creation, so that
    * saveruletable and updateruletable can refuse a rule table resized since then.
    */
   byte ruletablegene[][][];
   /**
    * 1 marks a gene kept as a parent, 0 any other gene.
    */
   byte is_gene_parent[];
   /**
    * Gene currently loaded into the rule; it advances cyclically after each keep or replace.
    */
   int selgene;
   JLabel statuslabel;

   JLabel numgeneslabel;
   JTextField numgenesedit;
   JLabel nummutationslabel;
   JTextField nummutationsedit;
   JButton newbutton;
   JButton openbutton;
   JButton savebutton;
   JButton keepbutton;
   JButton replacebutton;

   genewindowc(String name){
   super(name);
   
   GridBagLayout layout = new GridBagLayout();
   getContentPane().setLayout(layout);
   GridBagConstraints con = new GridBagConstraints();
   con.fill = GridBagConstraints.BOTH;
   con.weightx = 1.0;
   con.weighty = 1.0;

   numgeneslabel = new JLabel("number of genes:");
   con.gridwidth = 2;
   layout.setConstraints(numgeneslabel,con);
   getContentPane().add(numgeneslabel);

   numgenesedit = new JTextField("8");
   con.gridwidth = GridBagConstraints.REMAINDER;
   layout.setConstraints(numgenesedit,con);
   getContentPane().add(numgenesedit);

   nummutationslabel = new JLabel("mutations per gene:");
   con.gridwidth = 2;
   layout.setConstraints(nummutationslabel,con);
   getContentPane().add(nummutationslabel);

   nummutationsedit = new JTextField("0");
   con.gridwidth = GridBagConstraints.REMAINDER;
   layout.setConstraints(nummutationsedit,con);
   getContentPane().add(nummutationsedit);

   newbutton = new JButton("new random genes");
   con.gridwidth = GridBagConstraints.REMAINDER;
   layout.setConstraints(newbutton,con);
   getContentPane().add(newbutton);
   newbutton.setActionCommand("genenewbuttonclick");
   newbutton.addActionListener(cellautoapp.actlis);

   openbutton = new JButton("open");
   con.gridwidth = 2;
   layout.setConstraints(openbutton,con);
   getContentPane().add(openbutton);

   savebutton = new JButton("save");
   con.gridwidth = GridBagConstraints.REMAINDER;
   layout.setConstraints(savebutton,con);
   getContentPane().add(savebutton);
   openbutton.setActionCommand("geneopenbuttonclick");
   openbutton.addActionListener(cellautoapp.actlis);
   savebutton.setActionCommand("genesavebuttonclick");
   savebutton.addActionListener(cellautoapp.actlis);

   keepbutton = new JButton("keep");
   con.gridwidth = 2;
   layout.setConstraints(keepbutton,con);
   getContentPane().add(keepbutton);
   replacebutton = new JButton("replace");
   con.gridwidth = GridBagConstraints.REMAINDER;
   layout.setConstraints(replacebutton,con);
   getContentPane().add(replacebutton);
   keepbutton.setActionCommand("genekeepbuttonclick");
   keepbutton.addActionListener(cellautoapp.actlis);
   replacebutton.setActionCommand("genereplacebuttonclick");
   replacebutton.addActionListener(cellautoapp.actlis);

   // Reassigns numgeneslabel to this status label, which updatestatuslabel writes. The earlier
   // "number of genes:" label stays on screen.
   numgeneslabel = new JLabel("selected gene: 0 genes: 0");
   con.gridwidth = GridBagConstraints.REMAINDER;
   layout.setConstraints(numgeneslabel,con);
   getContentPane().add(numgeneslabel);
   pack();
  }



   void updatestatuslabel(){
   numgeneslabel.setText("selected gene: "+selgene+" genes: "+numgenes);
  }

   void newrandomgenes2(){
   int numgenes = Integer.parseInt(numgenesedit.getText().trim());
   
   String percentrandomtext = JOptionPane.showInputDialog("what percentage of gene entries are random?","20.0");
   // Cancel returns null and leaves the pool unchanged.
   if(percentrandomtext == null)
    return;
   double percentrand = 0.0f;
   
   try{
	   percentrand = Double.parseDouble(percentrandomtext);
       newrandomgenes(percentrand,numgenes);
	   updatestatuslabel();
   }catch(NumberFormatException e){
          
	      JOptionPane.showMessageDialog(this, new JLabel("invalid number"),
		  "error", JOptionPane.ERROR_MESSAGE);
   }
  }

   /**
    * Each entry keeps the current table's value unless percentrandom >= a uniform draw in [0,100),
    * in which case it gets a random color below numcolors; 20.0 randomizes about one entry in
    * five. Entry [0][0] is forced to 0 in every gene and all parent marks are cleared.
    */
   void newrandomgenes(double percentrandom,int n){
   int width,height;
   int x,y,i,v;
   double w;
   numgenes = n;
   width = cellautoapp.cellautorule.tablewidth;
   height = cellautoapp.cellautorule.tableheight;
   ruletablegene = new byte[numgenes][width][height];
   is_gene_parent = new byte[numgenes];
   genewidth = width;
   geneheight = height;
   int numcolors = cellautoapp.cellautorule.numcolors;

   for(i=0;i<numgenes;i++){
          
	       for(x=0;x<width;x++)
              for(y=0;y<height;y++){
                  w = cellautoapp.rand.nextDouble()*100.0;
                  v = cellautoapp.cellautorule.getlookuptable(x,y);
				  if (percentrandom >= w)
				      v = cellautoapp.rand.nextInt(numcolors);
                  ruletablegene[i][x][y] = (byte) v;
			  }
          ruletablegene[i][0][0] = 0;
		  is_gene_parent[i] = 0;
       }
	   selgene = 0;
	   updateruletable();
       

  }

	/**
	 * Draws up to four random genes and returns the first one marked as a parent. If none of the
	 * four is a parent, the last draw is returned anyway, so with no parents the choice is simply
	 * random.
	 */
	int get_random_parent(){
		int n = 0;
		for (int i = 0; i < 4; i++){
			n = cellautoapp.rand.nextInt(numgenes);
			if (is_gene_parent[n] == 1)
				break;
		}
		return n;
	}

	void replacegene(){

       int x,y,n;
       int parent1;
       int parent2;
       int rn;
	   int const_nummutations = Integer.parseInt(nummutationsedit.getText().trim());
       int numcolors = cellautoapp.cellautorule.numcolors;

	   parent1 = get_random_parent();
	   parent2 = get_random_parent();
           
	   
 	   // Uniform crossover: a coin flip copies each entry from parent1 or parent2. Either parent
 	   // may be the selected gene itself, after saveruletable has refreshed it.
 	   for(x=0;x<genewidth;x++)
	    for(y=0;y<geneheight;y++){
		   rn = cellautoapp.rand.nextInt(2);
		   if (rn == 0)
			   ruletablegene[selgene][x][y] = ruletablegene[parent1][x][y];
		   if (rn == 1)
			   ruletablegene[selgene][x][y] = ruletablegene[parent2][x][y];
        }


	   // Sets const_nummutations random entries to random colors; the same entry can be hit more
	   // than once.
	   for(n=0;n<const_nummutations;n++){
		   x = cellautoapp.rand.nextInt(genewidth);
		   y = cellautoapp.rand.nextInt(geneheight);
		   
		   
		   int v = cellautoapp.rand.nextInt(numcolors);
           ruletablegene[selgene][x][y] = (byte) v;
	   } 
	   // Keeps entry [0][0] at 0 and the new child unmarked, then moves to the next gene, wrapping
	   // to 0 after the last.
	   ruletablegene[selgene][0][0] = 0;
	   is_gene_parent[selgene] = 0;

	   selgene = (selgene + 1) % numgenes;


  }
   /**
    * replacegene advances selgene, so updateruletable loads the next gene, not the new child,
    * before the new game runs.
    */
   void replacegenebuttonclick(){
	   saveruletable();
	   replacegene();
	   updateruletable();
	   cellautoapp.newgamedialog.newgame();
	   cellautoapp.run();
	   updatestatuslabel();
   }
   /**
    * Saves edits into the current gene, marks it as a parent, then loads and runs the next gene.
    */
   void keepgenebuttonclick(){
	   saveruletable();
	   is_gene_parent[selgene] = 1;
	   selgene = (selgene + 1) % numgenes;
	   updateruletable();
	   cellautoapp.newgamedialog.newgame();
	   cellautoapp.run();
	   updatestatuslabel();
	   
   }

   /**
    * Copies the rule table into the selected gene. If the table size no longer matches the gene
    * size, it prints both sizes and copies nothing.
    */
   void saveruletable(){

	   int width = genewidth;
	   int height = geneheight;
	   boolean size_incorrect = false;
	   int x,y,v;

	   if (width != cellautoapp.cellautorule.tablewidth)
		   size_incorrect = true;
	   if (height != cellautoapp.cellautorule.tableheight)
		   size_incorrect = true;

	   if (size_incorrect == true){
		   System.out.println("gene size is not equal to rule table size");
		   System.out.println(width+","+height+","+cellautoapp.cellautorule.tablewidth+","+cellautoapp.cellautorule.tableheight);
		   return;
	   }

	   for(x=0;x<width;x++)
       for(y=0;y<height;y++){
		  v = cellautoapp.cellautorule.getlookuptable(x,y);
          ruletablegene[selgene][x][y] = (byte) v;
	   }
   }
   /**
    * The reverse of saveruletable: loads the selected gene into the rule table, with the same size
    * check, then repaints the table editor.
    */
   void updateruletable(){
      
	   int width = genewidth;
	   int height = geneheight;
	   boolean size_incorrect = false;
	   int x,y;
	   byte v;

	   if (width != cellautoapp.cellautorule.tablewidth)
		   size_incorrect = true;
	   if (height != cellautoapp.cellautorule.tableheight)
		   size_incorrect = true;

	   if (size_incorrect == true){
		   System.out.println("gene size is not equal to rule table size");
		   return;
	   }

	   for(x=0;x<width;x++)
       for(y=0;y<height;y++){
          v = ruletablegene[selgene][x][y];
          cellautoapp.cellautorule.setlookuptable(x,y,v);
	   }
	   cellautoapp.edittablewindow.repaint();
   }
}
