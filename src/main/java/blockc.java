/**
 * A 32x32 grid of byte cells, plus a usedbitboard of eight 32-bit ints.
 */
class blockc
{
/* usedbitboard is a bitboard that indicates what squares have been used */
int[] usedbitboard=new int[8]; /* 8x32=256 bits */
byte[][] board=new byte[32][32];

int popcount;   /* how many squares are occupied */

void printblock() {
	int y;
	for(y=0;y<32;y++) {
		int x;
		for(x=0;x<32;x++) {
			System.out.print(board[y][x]);
		}
		System.out.println();
	}

}



/**
 * Compares only the board cells; usedbitboard and popcount are ignored.
 */
boolean equals(blockc other) {
	for(int y=0;y<32;y++) {
		for(int x=0;x<32;x++) {
			if(board[y][x]!=other.board[y][x]) { return false; }
		}
	}
	return(true);
}


/* clear/write 'used' bits in the usedbitboard */
void clearusedbitboard(){
	for(int i=0;i<8;i++) usedbitboard[i]=0;
}
void fillusedbitboard(){
	for(int i=0;i<8;i++) usedbitboard[i]=0xffffffff;
}
void clearused(int x,int y){
	// Each int holds 4 rows of 8 bits, at bit (y%4)*8+x, so x must be 0 to 7. For x=5, y=6:
	// (48+5)&31=21, in int 1.
	int temp=((y<<3)+x)&0x1f;  /* stores 4 rows at once */
	int n=y>>2;               /* which integer in the usedbitboard */
	usedbitboard[n]=usedbitboard[n]&(0xffffffff^(1<<temp));
}
/**
 * The selection grid uses the same layout shifted two ints up, so it stays apart from the plain
 * grid's rows 0 to 7 in ints 0 and 1.
 */
void clearused2(int x,int y){   /* for selection grid */
	int temp=((y<<3)+x)&0x1f;  /* stores 4 rows at once */
	int n=(y>>2)+2;           /* which integer in the usedbitboard */
	usedbitboard[n]=usedbitboard[n]&(0xffffffff^(1<<temp));
}
void writeused(int x,int y){
	int temp=((y<<3)+x)&0x1f;  /* stores 4 rows at once */
	int n=y>>2;               /* which integer in the usedbitboard */
	usedbitboard[n]=usedbitboard[n]|(1<<temp);
}
void writeused2(int x,int y){      /* for selection grid */
	int temp=((y<<3)+x)&0x1f;  /* stores 4 rows at once */
	int n=(y>>2)+2;           /* which integer in the usedbitboard */
	usedbitboard[n]=usedbitboard[n]|(1<<temp);
}

int readused(int x,int y){
	int temp=((y<<3)+x)&0x1f;  /* stores 4 rows at once */
	int n=y>>2;
	// Masking with 1 after the shift gives 0 or 1 even for bit 31, where >> copies the sign bit.
	return(((usedbitboard[n]>>temp))&1);
}
int readused2(int x,int y){  /* for selection grid */
	int temp=((y<<3)+x)&0x1f;  /* stores 4 rows at once */
	int n=(y>>2)+2;
	return(((usedbitboard[n]>>temp))&1);
}

void clearused2x2(int x,int y){
	// Each int holds 2 rows of 16 bits, so x must be 0 to 15 and the eight ints cover 16 rows. For
	// x=9, y=3: (48+9)&31=25, in int 1.
	int temp=((y<<4)+x)&0x1f;  /* stores 2 rows at once */
	int n=y>>1;          /* which integer in the usedbitboard */
	usedbitboard[n]=usedbitboard[n]&(0xffffffff^(1<<temp));
}
void writeused2x2(int x,int y){
	int temp=((y<<4)+x)&0x1f;  /* stores 2 rows at once */
	int n=y>>1;          /* which integer in the usedbitboard */
	usedbitboard[n]=usedbitboard[n]|(1<<temp);
}
int readused2x2(int x,int y){
	int temp=((y<<4)+x)&0x1f;  /* stores 2 rows at once */
	int n=y>>1;
	return(((usedbitboard[n]>>temp))&1);
}









blockc(int defaultvalue) {
	for(int y=0;y<32;y++) {
		for(int x=0;x<32;x++) {
			// The cast keeps only the low 8 bits, so values above 127 are stored as negatives.
			board[y][x]=(byte)defaultvalue;
		}
	}
}

blockc(blockc other) {
	for(int i=0;i<8;i++) { usedbitboard[i]=other.usedbitboard[i]; }
	for(int y=0;y<32;y++) {
		for(int x=0;x<32;x++) {
			board[y][x]=other.board[y][x];
		}
	}
	popcount=other.popcount;
}


void copy(blockc other) {
	for(int i=0;i<8;i++) { usedbitboard[i]=other.usedbitboard[i]; }
	for(int y=0;y<32;y++) {
		for(int x=0;x<32;x++) {
			board[y][x]=other.board[y][x];
		}
	}
	popcount=other.popcount;
}




}
