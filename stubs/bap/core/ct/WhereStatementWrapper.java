// Stand-in for the platform's bap.core.ct.WhereStatementWrapper: a where clause and its parameters.
package bap.core.ct;

public class WhereStatementWrapper {

	private final String statement;

	private final Object[] params;

	public WhereStatementWrapper(String statement, Object[] params) {
		this.statement = statement;
		this.params = params;
	}

	public String getStatement() {
		return statement;
	}

	public Object[] getParams() {
		return params;
	}
}
