CREATE TABLE document (doc_id integer PRIMARY KEY, content text, mimetype text, filename text);
