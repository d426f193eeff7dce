package standin;

import unnamed.CommandType;

/**
 * Part of the panel stand-in: one command the app sent, recognised from its template, with the
 * values that filled @SID, @CID and @nARG (null where the template has none).
 */
public final class Request {
	public final CommandType command;
	public final String sid;
	public final String cid;
	public final String[] args;
	public final String text;

	Request(CommandType command, String sid, String cid, String[] args, String text) {
		this.command = command;
		this.sid = sid;
		this.cid = cid;
		this.args = args;
		this.text = text;
	}

	/** The value that filled @nARG, or null. */
	public String arg(int n) {
		return args[n];
	}

	public int intArg(int n) {
		return Integer.parseInt(args[n].trim());
	}

	/** The reply line "='A:0,<sid>,<cid>,<field>,...". */
	public String reply(Object... fields) {
		StringBuilder b = new StringBuilder("='A:0,").append(sid).append(',').append(cid);
		for (Object f : fields) {
			b.append(',').append(f);
		}
		return b.toString();
	}

	/** A field in double quotes. */
	public static String q(Object text) {
		return "\"" + text + "\"";
	}

	/** The record separator the parser splits on: a quoted carriage return. */
	public static final String CR = "\"\r\"";

	public String toString() {
		return command + " " + text.replace('\0', '|');
	}
}
