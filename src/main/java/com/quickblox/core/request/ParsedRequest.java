/*
 * Query that parses its response with a QBJsonParser bound to this request.
 */
package com.quickblox.core.request;

import com.quickblox.auth.session.Query;
import com.quickblox.core.parser.QBJsonParser;

public class ParsedRequest<T> extends Query<T> {

    public ParsedRequest() {
        // Every request starts with a plain JSON parser, and subclasses swap it in their
        // constructors.
        this.parser = new QBJsonParser<T>(this);
    }

    public void setParser(QBJsonParser QBJsonParser) {
        this.parser = QBJsonParser;
    }

    public QBJsonParser<T> getParser() {
        // Unchecked cast, so a parser set through the raw setter is returned as QBJsonParser<T>.
        return (QBJsonParser<T>) this.parser;
    }

}
