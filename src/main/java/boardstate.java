/**
 * Bundles a board with its rule, generation count, file name, view offset and selection fields.
 */
class boardstate
{
	int generation = 0;
	boardc board;
	cellautorulec c;
	String filename;
	boolean calc_one_row;
	static int undopending;

	int offsetx = 0, offsety = 0;
	int selx1 = 0, sely1 = 0;
	int selx2 = 0, sely2 = 0;
	int selx = 0,sely = 0;
	int selw = 0,selh = 0;
	int seldata[][];
}
