/*
 * Wraps the system clipboard for plain text: setClipboardContents stores a string with this object
 * as owner, and getClipboardContents reads it back as a string.
 */
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;

/**
 *
 * <p>Description: Manipulate the system clipboard</p>
 */


class TextTransferc
implements ClipboardOwner
{

	/**
	 * Losing ownership needs no cleanup here, since nothing about the stored text is kept.
	 */
	public void lostOwnership( Clipboard clip, Transferable trans )
	{
	}

	public void setClipboardContents( String aString ){
		StringSelection stringSelection = new StringSelection( aString );
		Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
		clipboard.setContents( stringSelection, this );
	}

	public String getClipboardContents() {
		// The result stays empty when the clipboard holds no text or reading fails, so callers get
		// "" rather than null.
		String result = "";
		Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
		Transferable contents = clipboard.getContents(null);
		boolean hasTransferableText =
			(contents != null) &&
			contents.isDataFlavorSupported(DataFlavor.stringFlavor) ;
		if ( hasTransferableText ) {
		try {
			result = (String)contents.getTransferData(DataFlavor.stringFlavor);
		}
		catch (Exception ex){
			ex.printStackTrace();
		}
		}
		return result;
	}
}
