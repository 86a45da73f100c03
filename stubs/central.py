# Stand-in for the Sonatype Central Portal
import base64, http.server, sys, uuid

class Portal(http.server.BaseHTTPRequestHandler):
    def do_POST(self):
        body = self.rfile.read(int(self.headers["Content-Length"]))
        if self.headers["Authorization"] != "Bearer " + base64.b64encode(sys.argv[2].encode()).decode():
            return self.send_error(401)
        id = str(uuid.uuid4())
        open(id + ".zip", "wb").write(body.split(b"\r\n\r\n", 1)[1].rsplit(b"\r\n--", 1)[0])
        self.send_response(201)
        self.end_headers()
        self.wfile.write(id.encode())

http.server.HTTPServer(("127.0.0.1", int(sys.argv[1])), Portal).serve_forever()
