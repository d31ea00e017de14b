// Settings of the detail page: the server's address for one app's details.
var detailUrl = "http://127.0.0.1:8787/detail?id=";
