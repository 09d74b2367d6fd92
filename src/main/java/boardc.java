class boardc {
   /**
    * Cells are kept in 32x32 blocks indexed [x>>5][y>>5]. A null entry means every cell of that
    * block reads as the background pattern. setsq allocates a block only when a cell gets
    * something other than the background.
    */
   blockc[][] block;
   /**
    * One byte per block, holding eight "used" bits, each for an 8x16 cell region. readused2x2
    * consults it only when the block is null.
    */
   byte[][] usedblock;
   int width,height;
   /**
    * Tiles giving the background state per position. getsq falls back to the first one for null
    * blocks; the second one only feeds the population count in setsq.
    */
   simpleboardc background_tile_sub_board=null,background_tile_sub_board2=null;
   /**
    * dfcolor and dfcolor2 are used only when the matching tile is null. popcount is a board-wide
    * counter that setsq changes together with the per-block counters.
    */
   int dfcolor=0,dfcolor2=0,popcount=0;
   boolean wrapx=true,wrapy=true; // whether coordinates wrap around the edges when reading
   boardc () { // all data should be already initialized to zero aka NULL
   }
   boardc (int nwidth,int nheight) {
      width=nwidth;height=nheight;wrapx=true;wrapy=true;
      int i,j;
      // Rounds up, so a 33-wide board needs two block columns.
      int width2=(width+31)>>5;
      int height2=(height+31)>>5; // now, if the size is 64x64 then it spans 4 huge blocks
      // A board built with a size starts with 1x1 tiles, so get_background_color reads from a tile
      // rather than from dfcolor.
      background_tile_sub_board=new simpleboardc(1,1);background_tile_sub_board2=new simpleboardc(1,1);
      block=new blockc[width2][height2];
      usedblock=new byte[width2][height2];
      for (i=0;i < width2;i++) for (j=0;j < height2;j++) {
         block[i][j]=null;
      };
   }
   /**
    * Both boards get the same size here, which copy needs because it indexes board2's block grid
    * with this board's indices.
    */
   boardc (boardc board2) {
      width=board2.width;height=board2.height;
      int width2=(width+31)>>5;
      int height2=(height+31)>>5; // now, if the size is 64x64 then it spans 4 huge blocks
      block=new blockc[width2][height2];
      usedblock=new byte[width2][height2];
      copy(board2);
   }
   /**
    * board2 must have this board's dimensions, since width and height are not copied. Existing
    * blocks are overwritten in place, and blocks that are null in board2 become null here, so they
    * read as background.
    */
   void copy (boardc board2) {
      int i,j;
      int width2=(width+31)>>5;
      int height2=(height+31)>>5; // now, if the size is 64x64 then it spans 4 huge blocks
      wrapx=board2.wrapx;wrapy=board2.wrapy;
      // The tiles are rebuilt through simpleboardc's copy constructor instead of sharing the
      // references.
      background_tile_sub_board=new simpleboardc(board2.background_tile_sub_board);background_tile_sub_board2=new simpleboardc(board2.background_tile_sub_board2);
      dfcolor=board2.dfcolor;dfcolor2=board2.dfcolor2;popcount=board2.popcount;
      for (i=0;i < width2;i++) for (j=0;j < height2;j++) {
         if (board2.block[i][j] != null) { // reuse an existing block when possible
            if (block[i][j] == null) block[i][j]=new blockc(board2.block[i][j]);else block[i][j].copy(board2.block[i][j]);
         } else block[i][j]=null;
         usedblock[i][j]=board2.usedblock[i][j];
      }
   }
   /**
    * The array is indexed [x][y] and must cover at least width by height. Every cell goes through
    * setsq, so blocks are allocated and used bits marked as needed.
    */
   void copy_from_selection (int[][] selection1) {
      int i,j;
      for (i=0;i < width;i++) for (j=0;j < height;j++) {
         setsq(i,j,selection1[i][j]);
      }
   }
   void paste_to_selection (int[][] selection1) {
      int i,j;
      for (i=0;i < width;i++) for (j=0;j < height;j++) {
         selection1[i][j]=getsq(i,j);
      }
   }
   int get_width ()  { return width; };
   int get_height ()  { return height; };
   /**
    * A row counts as empty when each cell equals the background at its own position, not when it
    * is zero.
    */
   boolean emptyline (int l) {
      int i;
      boolean ret=true;
      for (i=0;i < width;i++) if (getsq(i,l) != get_background_color(i,l)) ret=false;
      return ret;
   }
   /**
    * Parses what writesqcrle produces: an optional decimal count, then '$' to move down count rows
    * and back to column 0, '.' to skip count cells, or a letter whose state is its code minus '@'.
    * For example "2A$.B" sets (0,0) and (1,0) to 1, then (1,1) to 2.
    */
   void readsqcrle (String rle) {
      int c,j,i,len=rle.length();
      i=0; // x
      j=0; // y
      c=0; // position in the string
      int number=0,i2;
      char ch;
      while (c < len) {
         number=0;
         ch = rle.charAt(c);c++;
         while ((ch >= '0') & (ch <= '9')) {
            number=(number*10)+(ch-'0');
            ch = rle.charAt(c);c++;
         }
         // No digits means a run of one.
         if (number == 0) number=1;
         if (ch == '$') {
            j+=number;i=0;
         }else if (ch == '.') {
            i+=number;
         } else {
            for (i2=0;i2 < number;i2++) {
               setsq(i,j,ch-'@');i++;
            }
         }
      }
   }
   /**
    * Only state 0 counts as empty here, written as '.', and cells after a row's last nonzero cell
    * are dropped. Rows [1,1,0] and [0,2] give "2A$.B". Row breaks are held as a pending '$' run
    * and flushed only when a later row has content, so trailing empty rows produce nothing.
    */
   String writesqcrle () {
      int i,j;
      String out="";
      int last_i=0;
      char last_token,last_token2;
      last_token2='0';
      last_token='0';
      // Length of the pending run of last_token; it is 0 only before the first token.
      int last_token2_number=0;
      for (j=0;j < height;j++) {
         boolean emptyline=true;
         for (i=0;i < width;i++) {
            if (getsq(i,j) > 0) { emptyline=false;break; }
         }
         if (emptyline == false) {
            last_i=0;
            for (i=width - 1;i >= 0;i--) {
               if (getsq(i,j) > 0) { last_i=i;break; }
            }
            for (i=0;i <= last_i;i++) {
               last_token2=(char)(getsq(i,j)+'@');
               if (last_token2 == '@') last_token2='.';
               if (last_token2_number == 0) {
                  last_token2_number++;
                  last_token=last_token2;
               } else if (last_token2 == last_token) {
                  last_token2_number++;
               } else {
                  // Runs of one are written without a count.
                  if (last_token2_number > 1) out+=last_token2_number;
                  out+=last_token;
                  last_token2_number=1;
                  last_token=last_token2;
               }
            }
            if (last_token == '$') {
               last_token2_number++;
            } else {
               if (last_token2_number > 1) out+=last_token2_number;
               out+=last_token;
               last_token2_number=1;
               last_token='$';
            }
         } else {
            // Consecutive empty rows lengthen the pending '$' run. The else case happens only
            // while nothing has been written yet.
            if (last_token == '$') {
               last_token2_number++;
            } else {
               last_token2_number=1;
               last_token='$';
            }
         }
      }
      return out;
   }
   /**
    * Fills row j from two lowercase letters per state (high and low four bits, 'a' meaning 0),
    * each followed by a decimal run length. A run is written only when the next state's first
    * letter arrives or the text ends. So "ab3ba2" sets three cells to 1, then two to 16. Rows
    * outside the board are ignored, and cells past the width are dropped.
    */
   void readrle (int j,String rle) {
      int c,i,k,len=rle.length();
      int state=0,number=0,counter=0; // counter is 1 after the first letter of a two-letter state
      if (j < 0) return;
      if (j >= height) return;
      i=0;
      for (c=0;c < len;c++) {
         char ch = rle.charAt(c);
         // Characters that are neither lowercase letters nor digits are skipped.
         if ((ch >= 97) & (ch <= 122)) {
            if (counter == 0) {
               // number is still 0 at the very first letter, so nothing is written before the
               // first state is complete.
               for (k=0;k < number;k++) {
                  if (i < width) {
                     setsq(i,j,state);i++;
                  }
               }
               state=ch - 97;
               counter=1;
               number=0;
            } else {
               counter=0;
               state = (state << 4) + ch - 97;
               number=0;
            }
         }
         if ((ch >= 48) & (ch <= 57)) {
            number=(number*10)+(ch-48);
         }
      }
      for (k=0;k < number;k++) {
         if (i < width) { setsq(i,j,state);i++; }
      }
   }
   /**
    * Writes one row in the format readrle reads. For example states 1,1,1,16,16 become "ab3ba2".
    * The first cell always matches runstate, so counter reaches 1 there.
    */
   String writerle (int row) {
      char ch;int i2;
      StringBuffer buf;
      buf=new StringBuffer();
      int runstate=getsq(0,row);
      int counter=0;
      for (i2=0;i2 < width;i2++) {
         int a=getsq(i2,row);
         if (runstate != a) {
            // A state from 0 to 255 becomes two letters from 'a' to 'p'.
            ch=(char)((runstate >> 4)+97);
            buf.append(ch);
            ch=(char)((runstate&15)+97);
            buf.append(ch);
            buf.append(counter);
            counter=1;
         } else {
            counter++;
         }
         runstate=a;
      }
      // The last run is never flushed inside the loop, so it is written here.
      ch=(char)((runstate >> 4)+97);
      buf.append(ch);
      ch=(char)((runstate&15)+97);
      buf.append(ch);
      buf.append(counter);
      return buf.toString();
   }
   /**
    * Coordinates outside the board wrap per axis unless wrapping is off for that axis, in which
    * case the background at the raw coordinates is returned. With a global symmetry flag set, an
    * odd number of wraps also mirrors the coordinate. On a 10-wide board x=-1 wraps to 9 and is
    * mirrored to 0, or to 1 when the line itself is included.
    */
   int getsq (int x,int y) {
      int q=0; // bit 0: wrapped horizontally an odd number of times, bit 1: vertically
      while (x < 0) {
         if (wrapx == false) return get_background_color(x,y);
         x+=width;q=q^1;
      }
      while (y < 0) {
         if (wrapy == false) return get_background_color(x,y);
         y+=height;q=q^2;
      }
      while (x >= width) {
         if (wrapx == false) return get_background_color(x,y);
         x-=width;q=q^1;
      }
      while (y >= height) {
         if (wrapy == false) return get_background_color(x,y);
         y-=height;q=q^2;
      }
      if (((q&1) == 1) & ((cellautoapp.symmetrybits & cellautoapp.HORIZONTAL_SYMMETRY) == cellautoapp.HORIZONTAL_SYMMETRY)) {
         if ((cellautoapp.symmetrybits & cellautoapp.INCLUDE_VERTICAL_LINE) == cellautoapp.INCLUDE_VERTICAL_LINE) x=width - x;else x=width-1 - x;
      }
      if (((q&2) == 2) & ((cellautoapp.symmetrybits & cellautoapp.VERTICAL_SYMMETRY) == cellautoapp.VERTICAL_SYMMETRY)) {
         if ((cellautoapp.symmetrybits & cellautoapp.INCLUDE_HORIZONTAL_LINE) == cellautoapp.INCLUDE_HORIZONTAL_LINE) y=height - y;else y=height-1 - y;
      }
      // The high bits pick the block and the low five bits the cell inside it.
      blockc blok=block[x >> 5][y >> 5];
      if (blok == null) {
         return get_background_color(x,y);
      } else {
         int q2= blok.board[x & 31][y & 31];if (q2 < 0) q2+=256;
         return q2; // states above 127 are stored as negative bytes
      }
   }
   /**
    * Tells whether the 2x2 unit holding (x,y) is marked used. It reads the block's own bitmap when
    * the block exists, otherwise the coarse per-block byte. Coordinates wrap regardless of wrapx
    * and wrapy.
    */
   int readused2x2 (int x,int y) {
      while (x < 0) { x+=width; }
      while (y < 0)  { y+=height; }
      while (x >= width)  { x-=width; }
      while (y >= height)  { y-=height; }
      blockc blok=block[x >> 5][y >> 5];
      if (blok != null) return blok.readused2x2((x&31) >> 1,(y&31) >> 1);
      // x bits 3 and 4 give index bits 0 and 1, and y bit 4 gives bit 2. For x=20, y=17 the index
      // is 2|4=6.
      return (usedblock[x >> 5][y >> 5] >> ((x >> 3 & 3) | (y >> 2 & 4))) & 1;
   }
   /**
    * Takes cell coordinates: halving gives the 2x2 unit, and x>>4 on that unit equals x2>>5, the
    * block. Coordinates are not wrapped here, so they must already be on the board.
    */
   void writeused2x2 (int x2,int y2) {
      int x=x2 >> 1,y=y2 >> 1;
      blockc blok=block[x >> 4][y >> 4];
      usedblock[x >> 4][y >> 4]|=(1 << ((x2 >> 3 & 3) | (y2 >> 2 & 4))); // one bit per 8x16 part of the 32x32 block
      if (blok != null) blok.writeused2x2(x & 15,y & 15);
   }
   int get_background_color (int x,int y) {
      return get_background_color2(x,y,0);
   }
   /**
    * a=1 selects the second tile and any other value the first. The default color is used only
    * when that tile is null.
    */
   int get_background_color2 (int x,int y,int a) {
      simpleboardc tile=background_tile_sub_board;
      if (a == 1) tile=background_tile_sub_board2;
      if (tile != null) return tile.getsq(x,y);
      return a == 1 ? dfcolor2 : dfcolor;
   }
   int get_background_color4 () { // find the most popular cell state
      int ret=0,i,j;
      int[] count=new int[256];
      for (i=0;i < get_width();i++) {
         for (j=0;j < get_height();j++) {
            count[getsq(i,j)]++;
         }
      }
      // The strict comparison keeps the lowest state on ties, and a board with no cells returns 0.
      int maks=0;
      for (i=0;i < 256;i++) {
         if (count[i] > maks) {
            maks=count[i];ret=i;
         }
      }
      return ret;
   }
   /**
    * Only allocated blocks are cleared; the coarse usedblock bytes keep their bits.
    */
   void clearusedbitboard () {
      int i,j;
      int width2=(width+31)>>5;
      int height2=(height+31)>>5; // now, if the size is 64x64 then it spans 4 huge blocks
      for (i=0;i < width2;i++) for (j=0;j < height2;j++) {
         if (block[i][j] != null) {
            block[i][j].clearusedbitboard();
         }
      }
   }
   /**
    * Marks each allocated block as wholly used, and widens any null block with a used bit to all
    * eight bits.
    */
   void fillusedbitboard () {
      int i,j;
      int width2=(width+31)>>5;
      int height2=(height+31)>>5; // now, if the size is 64x64 then it spans 4 huge blocks
      for (i=0;i < width2;i++) for (j=0;j < height2;j++) {
         if (block[i][j] != null) {
            block[i][j].fillusedbitboard();
            // 0xFFFFFFFF as a byte constant is -1, which sets all eight bits.
            usedblock[i][j]=0xFFFFFFFF;
         }
         // Widens partly marked bytes to the whole block, also those with bit 7 set.
         if (usedblock[i][j] != 0) usedblock[i][j]=0xFFFFFFFF;
      }
   }
   /**
    * Compares cells block by block, with a null block and a block matching its board's background
    * counting as the same. Wrap flags, tiles and counters are not compared.
    */
   public boolean equals (boardc board2) {
      if (get_width() != board2.get_width()) return false;
      if (get_height() != board2.get_height()) return false;
      int i,j;
      int width2=(get_width()+31)>>5;
      int height2=(get_height()+31)>>5; // now, if the size is 64x64 then it spans 4 huge blocks
      for (i=0;i < width2;i++) for (j=0;j < height2;j++) {
         if (is_block_empty(block[i][j],i<<5,j<<5) == false) {
            if (board2.is_block_empty(board2.block[i][j],i<<5,j<<5) == true) return false;
            if (block[i][j].equals(board2.block[i][j]) == false) return false;
         } else if (board2.is_block_empty(board2.block[i][j],i<<5,j<<5) == false) return false;
      }
      return true;
   }
   /**
    * x0 and y0 are the block's cell origin, used to read the background at each cell's own
    * position.
    */
   boolean is_block_empty (blockc blk,int x0,int y0) {
      if (blk == null) return true;
      for (int i=0;i < 32;i++) {
         for (int j=0;j < 32;j++) {
            if (blk.board[i][j] != get_background_color(x0+i,y0+j)) return false;
         }
      }
      return true;
   }
   blockc make_new_block (int x0,int y0) { // new block filled with the background tile pattern
      simpleboardc tile=background_tile_sub_board;
      blockc blk=new blockc(dfcolor);
      if (tile != null) {
         // Tile offsets start at the block origin modulo the tile size and step with wraparound.
         // Tile cell (x0 mod tile width, y0 mod tile height) thus lands at the block's corner.
         int bx=x0 % tile.get_width();
         for (int i=0;i < 32;i++) {
            int by=y0 % tile.get_height();
            for (int j=0;j < 32;j++) {
               blk.board[i][j]=(byte)tile.getsq(bx,by);by++;
               if (by == tile.get_height()) by=0;
            }
            bx++;
            if (bx == tile.get_width()) bx=0;
         }
      }
      return blk;
   }
   /**
    * Unlike getsq, coordinates here always wrap, with the same mirroring under symmetry. With
    * wrapping on, a write reaches the cell a read at the same coordinates returns.
    */
   void setsq (int x,int y,int value) {
      int q=0;
      while (x < 0)  { x+=width;q=q^1; }
      while (y < 0)  { y+=height;q=q^2; }
      while (x >= width)  { x-=width;q=q^1; }
      while (y >= height)  { y-=height;q=q^2; }
      if (((q&1) == 1) & ((cellautoapp.symmetrybits & cellautoapp.HORIZONTAL_SYMMETRY) == cellautoapp.HORIZONTAL_SYMMETRY)) {
         if ((cellautoapp.symmetrybits & cellautoapp.INCLUDE_VERTICAL_LINE) == cellautoapp.INCLUDE_VERTICAL_LINE) x=width - x;else x=width-1 - x;
      }
      if (((q&2) == 2) & ((cellautoapp.symmetrybits & cellautoapp.VERTICAL_SYMMETRY) == cellautoapp.VERTICAL_SYMMETRY)) {
         if ((cellautoapp.symmetrybits & cellautoapp.INCLUDE_HORIZONTAL_LINE) == cellautoapp.INCLUDE_HORIZONTAL_LINE) y=height - y;else y=height-1 - y;
      }
      blockc blk=block[x >> 5][y >> 5];
      if (blk == null) {
         if (value == get_background_color(x,y)) {
            return; // never make new block if the new cell state is equal to that of background
         } else {
            // A fresh block starts as the background pattern, so only the target cell differs; its
            // coarse used byte is set to 1.
            block[x >> 5][y >> 5]=make_new_block(x & ~31,y & ~31);blk=block[x >> 5][y >> 5];usedblock[x >> 5][y >> 5]=1;
         }
      }
      // The counters go up when a cell holding the second background state gets a value off the
      // first background. They go down when a cell not holding it is set to the first background.
      // Other changes leave them as they are.
      if (blk.board[x & 31][y & 31] == get_background_color2(x,y,1)) {
         if (value != get_background_color(x,y)) { popcount++;blk.popcount++; }
      } else if (value == get_background_color(x,y)) { popcount--;blk.popcount--; }
      // Used bits are marked only when the stored byte actually changes, and before the write.
      if (blk.board[x & 31][y & 31] != (byte)value) {
         useneighborhood(blk,x,y);
      }
      // States 128 to 255 are stored as negative bytes; getsq adds 256 back.
      if (value >= 128) value-=256;
      blk.board[x & 31][y & 31] = (byte)value;
   }
   /**
    * Returns the counter setsq keeps for the cell's block, after the same wrapping and mirroring
    * as getsq. It is 0 past a non-wrapping edge or in a null block.
    */
   int getpopcountofblock (int x,int y) {
      int q=0;
      while (x < 0) { if (wrapx == false) return 0; x+=width;q=q^1; }
      while (y < 0) { if (wrapy == false) return 0; y+=height;q=q^2; }
      while (x >= width) { if (wrapx == false) return 0; x-=width;q=q^1; }
      while (y >= height) { if (wrapy == false) return 0; y-=height;q=q^2; }
      if (((q&1) == 1) & ((cellautoapp.symmetrybits & cellautoapp.HORIZONTAL_SYMMETRY) == cellautoapp.HORIZONTAL_SYMMETRY)) {
         if ((cellautoapp.symmetrybits & cellautoapp.INCLUDE_VERTICAL_LINE) == cellautoapp.INCLUDE_VERTICAL_LINE) x=width - x;else x=width-1 - x;
      }
      if (((q&2) == 2) & ((cellautoapp.symmetrybits & cellautoapp.VERTICAL_SYMMETRY) == cellautoapp.VERTICAL_SYMMETRY)) {
         if ((cellautoapp.symmetrybits & cellautoapp.INCLUDE_HORIZONTAL_LINE) == cellautoapp.INCLUDE_HORIZONTAL_LINE) y=height - y;else y=height-1 - y;
      }
      blockc blk=block[x >> 5][y >> 5];
      if (blk == null) {
         return 0;
      } else {
         return blk.popcount;
      }
   }
   /**
    * state[] needs a slot for every state present, up to 256.
    */
   void count_states_into_array (int[] state) {
      int i,j;
      for (i=0;i < width;i++) for (j=0;j < height;j++) {
            state[getsq(i,j)]++;
         }
   }
   void useneighborhood (blockc blk,int x2,int y2) { // marks the 2x2 cells around a changed cell as used
      int i,j,k,l,m,n;
      // k and l are the cell's 2x2 unit; w2 and h2 are unit counts rounded up, so a 9-wide board
      // has 5 units.
      k=x2 >> 1;l=y2 >> 1;int w2=width+1 >> 1;int h2=height+1 >> 1; // is divided by 2
      // The radius in units comes from the rule's border size. It gains one unit near the ends of
      // an odd-sized axis, whose last unit is only half on the board.
      int qreg=cellautoapp.cellautorule.bordersize * 2;
      if ((width & 1) != 0) {
         if (k == 0) qreg++;
         if (k >= w2 - 2) qreg++;
      }
      if ((height & 1) != 0) {
         if (l == 0) qreg++;
         if (l >= h2 - 2) qreg++;
      }
      // The radius is split by the cell's position in its unit. With an odd total such as 3, an
      // even x2 gets 2 left and 1 right, and an odd x2 gets 1 left and 2 right.
      int qleft=(qreg+(1-(x2 & 1))) >> 1;
      int qright=(qreg+(x2 & 1)) >> 1;
      int qup=(qreg+(1-(y2 & 1))) >> 1;
      int qdown=(qreg+(y2 & 1)) >> 1;
      // Only neighborhoods crossing an edge take the wrapping path; one add or subtract suffices
      // while the span is below the unit count.
      if ((k < qleft) | (k >= w2 - qright) | (l < qup) | (l >= h2 - qdown)) {
         for (i=-qleft;i <= qright;i++) {
            for (j=-qup;j <= qdown;j++) {
               m=k + i;n=l + j;
               if (m < 0) m+=w2;
               if (n < 0) n+=h2;
               if (m >= w2) m-=w2;
               if (n >= h2) n-=h2;
               // Unit indices are doubled back to even cell coordinates for writeused2x2.
               writeused2x2(m+m,n+n);
            }
         }
      } else {
         for (i=-qleft;i <= qright;i++) {
            for (j=-qup;j <= qdown;j++) {
               m=k + i;n=l + j;
               writeused2x2(m+m,n+n);
            }
         }
      }
   }
   /**
    * In allocated blocks, each cell matching the old tile at its position takes the new tile's
    * state there. Null blocks are left alone.
    */
   void changecellstates2 (simpleboardc old2,simpleboardc new2) {
      if (old2.equals(new2)) return;
      System.out.println("changecellstates2");
      int w2=(width + 31) >> 5;
      int h2=(height + 31) >> 5;
      int i,j,x,y;
      for (i=0;i < w2;i++) for (j=0;j < h2;j++) {
            int q=0;
            blockc blok=block[i][j];
            if (blok == null) continue;
            for (x=0;x < 32;x++) {
               for (y=0;y < 32;y++) {
                  if (blok.board[x][y] == old2.getsq((i<<5)+x,(j<<5)+y)) { blok.board[x][y]=(byte)(new2.getsq((i<<5)+x,(j<<5)+y)); }
               }
            }
         }
   }
   /**
    * Replaces one stored state with another in allocated blocks only.
    */
   void changecellstates (int old,int nnew) {
      if (old == nnew) return;
      // Converted to the signed byte form stored in blocks (200 becomes -56), so the byte
      // comparison below can match.
      if (old >= 128) old-=256;
      if (nnew >= 128) nnew-=256;
      int w2=(width + 31) >> 5;
      int h2=(height + 31) >> 5;
      int i,j,x,y;
      for (i=0;i < w2;i++) for (j=0;j < h2;j++) {
            int q=0;
            blockc blok=block[i][j];
            if (blok == null) continue;
            for (x=0;x < 32;x++) {
               for (y=0;y < 32;y++) {
                  if (blok.board[x][y] == old) { blok.board[x][y]=(byte)nnew; }
               }
            }
         }
   }
   /**
    * With background tile optimization off in the rule family, each block's coarse byte is set to
    * 1 and allocated blocks are wholly marked. Otherwise, including when there is no rule family,
    * only areas off the background are marked.
    */
   void usenonemptyblocks () {
      boolean btos=true;
      cellautorulec cellautorule=cellautoapp.cellautorule;
      clearusedbitboard();
      if (cellautorule.rulefamily != null) btos=cellautorule.rulefamily.is_background_tile_optimization_on();
      if (btos == true) {
         usenonemptyblocks2();
      } else {
         int i,j;
         // Stepping by 2 revisits each block many times, writing the same marks.
         for (i=0;i < width;i+=2) for (j=0;j < height;j+=2) {
               usedblock[i >> 5][j >> 5]=1;
               if (block[i >> 5][j >> 5] != null) block[i >> 5][j >> 5].fillusedbitboard();
            }
      }
   }
   /**
    * Splits each allocated block into 8x8 groups of 4x4 cells. For each group with a cell off the
    * background, it marks the surrounding used units through useneighborhood. Null blocks get no
    * marks here.
    */
   void usenonemptyblocks2 () {
      int w2=(width + 31) >> 5;
      int h2=(height + 31) >> 5;
      for (int i=0;i < w2;i++) for (int j=0;j < h2;j++) {
            boolean haschanged=false;
            if (block[i][j] != null) {
               for (int x=0;x < 8;x++) for (int y=0;y < 8;y++) {
                     boolean nonempty=false;
                     // does this 4x4 part differ from the background?
                     for (int xx=0;xx < 4;xx++) for (int yy=0;yy < 4;yy++) {
                           if (block[i][j].board[(x<<2)+xx][(y<<2)+yy] != get_background_color((i<<5)+(x<<2)+xx,(j<<5)+(y<<2)+yy)) {
                              nonempty=true;
                              haschanged=true;
                           }
                        }
                     if (nonempty == true) {
                        for (int xx=0;xx < 4;xx++)for (int yy=0;yy < 4;yy++) {
                              // Offsets -2, 0, 2 and 4 from the group origin, so the marked area
                              // extends one 2x2 unit beyond each side of the 4x4 group. Negative
                              // results are wrapped inside useneighborhood.
                              useneighborhood(block[i][j],(i<<5)+(x<<2)+(xx<<1)-2,(j<<5)+(y<<2)+(yy<<1)-2);
                           }
                     }
                  }
            }
         }
   }
}
