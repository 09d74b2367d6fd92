/**
 * Holds the keyboard bindings as static, non-final fields, so any code can read them or reassign
 * them at run time. The String group holds single upper-case letters whose names mark them as
 * control-key commands, such as open, save, cut, copy, paste, flip and rotate. The char group
 * holds plain characters, lower-case letters and the punctuation , . < >, named for colour and
 * tool stepping, undo, redo, pan, xor and calculation; two of them, calc_key and calc_key2, are
 * both named for calculation.
 */
class cellautokeys
{
  	static String open_ctrl_key = "O";
  	static String save_ctrl_key = "S";
  	static String cut_ctrl_key = "X";
  	static String copy_ctrl_key = "C";
  	static String paste_ctrl_key = "V";
  	static String flipy_ctrl_key = "Z";
  	static String flipx_ctrl_key = "A";
    static String rotatec_ctrl_key = "D";
    static String rotatecc_ctrl_key = "F";
    static String options_ctrl_key = "P";
    static String seletionoption_ctrl_key = "L";
    static String random_table_ctrl_key = "R";
    static String table_tool_option_ctrl_key = "G";
    static String add_state_ctrl_key = "T";
    static String edit_state_ctrl_key = "E";
    static String random_selection_ctrl_key = "B";
    static String color_picker_tool_ctrl_key = "K";
    static String rule_family_options_ctrl_key = "W";
    static String random_entries_ctrl_key = "Q";

    static char prev_color_key = ',';
    static char next_color_key = '.';
    static char prev_tool_key = '<';
    static char next_tool_key = '>';
    static char pencil_tool_key = 'd';
    static char select_tool_key = 's';
    static char move_tool_key = 'a';
    static char random_entry_stack_key = 'q';
    static char save_and_clear_key = 'b';
    static char save_to_stack_key = 'x';
    static char undo_key = 'z';
    static char redo_key = 'v';
    static char find_selection_key = 'c';
    static char pan_mode_key = 'p';
    static char xor_mode_key = 't';
    static char calc_key = 'n';
    static char calc_key2 = 'm';
}
